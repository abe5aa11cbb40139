package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/** "Cancel" of the dialog that asks before removing the all-apps icon: keeps it. */
final class AllAppNoticeCancel implements View.OnClickListener {
    final WorkspaceQuickActionListener listener;
    final MaterialDialog dialog;

    AllAppNoticeCancel(WorkspaceQuickActionListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; the icon stays where it is.
        dialog.dismiss();
    }
}
