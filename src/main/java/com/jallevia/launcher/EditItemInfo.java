package com.jallevia.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jallevia.launcher.desktop.ChangeIconSelectActivity;
import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Edits the look of one item of the home screen: shows its icon and offers to pick another one
 * from the icon list (ChangeIconSelectActivity); the result comes back to the Launcher.
 */
public class EditItemInfo {
    static final int REQUEST_CHANGE_ICON = 1301;
    /** The item whose icon is being changed, until the icon list answers. */
    static ItemInfo sEditing;

    final Launcher mLauncher;
    final View mView;
    final Launcher.State mState;

    EditItemInfo(Launcher launcher, View view, Launcher.State state) {
        mLauncher = launcher;
        mView = view;
        mState = state;
    }

    /** Shows {@code icon} of {@code info} with "change" (the icon list) and "cancel". */
    public void showEditIconDialog(final ItemInfo info, Bitmap icon) {
        final MaterialDialog dialog = new MaterialDialog(mLauncher);
        ImageView preview = new ImageView(mLauncher);
        preview.setImageBitmap(icon);
        dialog.setTitle(R.string.edit_icon_title).setContentView(preview);
        dialog.setPositiveButton(R.string.edit_icon_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sEditing = info;
                Intent intent = new Intent(mLauncher, ChangeIconSelectActivity.class);
                intent.putExtra("app_name", String.valueOf(info.title));
                intent.putExtra("package_name", mLauncher.getPackageName());
                mLauncher.startActivityForResult(intent, REQUEST_CHANGE_ICON);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }
}
