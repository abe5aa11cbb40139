package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * The widget panel of edit mode.
 */
public class EditModePagedView extends AppsCustomizePagedView {
    public EditModePagedView(Context context) {
        super(context);
    }

    /** Tells the user that a private folder holding apps can't be removed. */
    public static void showPFolderUnRemoveNotifyDialog(Launcher launcher) {
        // The dialog is final so its own button can dismiss it.
        final MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.private_folder_title)
                .setMessage(R.string.private_folder_unremove_message)
                .setPositiveButton(R.string.got_it, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
