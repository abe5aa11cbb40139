/*
 * Click handler for the confirm button: removes the dragged item's view through
 * WorkspaceQuickActionListener.removeItemView with the listener's own item info, then closes the
 * dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/** "Remove" of the dialog that asks before removing the all-apps icon: removes it. */
final class AllAppNoticeConfirm implements View.OnClickListener {
    final WorkspaceQuickActionListener listener;
    final View view;
    final DropTarget.DragObject dragObject;
    final MaterialDialog dialog;

    /**
     * Keeps the view and drag object from when the dialog opened, for use on the click.
     */
    AllAppNoticeConfirm(WorkspaceQuickActionListener listener, View view, DropTarget.DragObject dragObject, MaterialDialog dialog) {
        this.listener = listener;
        this.view = view;
        this.dragObject = dragObject;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WorkspaceQuickActionListener.removeItemView(listener, view, dragObject, listener.info);
        dialog.dismiss();
    }
}
