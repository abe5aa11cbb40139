/*
 * Runs on the main thread after Workspace.onDrop finds a drop on the top bar and sets
 * mDeferDropAfterDialog. It either refuses removal of an item of type -4 whose saved app list is
 * non-empty, or asks the user to confirm removal. Both paths end in
 * Workspace.onRemovalDialogClosed, which clears the flag and runs the drop completion that
 * onDropCompleted held back.
 */
package com.jallevia.launcher;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * Asks before removing an item dropped on the bar at the top of the home screen. A private
 * folder that still holds apps is not offered for removal.
 */
final class Workspace$26 implements Runnable {
    final Workspace workspace;
    final ItemInfo val$info;
    final View val$view;
    final DropTarget.DragObject val$dragObject;

    Workspace$26(Workspace workspace, ItemInfo info, View view, DropTarget.DragObject dragObject) {
        this.workspace = workspace;
        this.val$info = info;
        this.val$view = view;
        this.val$dragObject = dragObject;
    }

    @Override
    public void run() {
        // Only type -4 checks the saved list; an empty string, a JSON null or text that fails to
        // parse falls through to the ordinary removal dialog.
        if (val$info.itemType == -4) {
            String json = SettingData.getPrivateFolderAppsJson(workspace.mLauncher);
            if (!TextUtils.isEmpty(json)) {
                try {
                    ArrayList<App> apps = new Gson().fromJson(json, new Workspace$26$1(this).getType());
                    if (apps != null && !apps.isEmpty()) {
                        EditModePagedView.showPFolderUnRemoveNotifyDialog(workspace.mLauncher);
                        // Without this call mDeferDropAfterDialog stays set, and the drag's stored
                        // completion in mDeferredAction never runs.
                        workspace.onRemovalDialogClosed();
                        return;
                    }
                } catch (RuntimeException e) {
                    // unreadable data counts as an empty private folder
                }
            }
        }
        // The dismiss listener ends the held-back drag whenever this dialog goes away, whichever
        // way it closes.
        MaterialDialog dialog = new MaterialDialog(workspace.mLauncher);
        dialog.setTitle(R.string.quickmenu_remove)
                .setMessage(R.string.remove_item_confirm_message)
                .setPositiveButton(R.string.quickmenu_remove, new Workspace$26$2(this, val$view, val$dragObject, dialog))
                .setNegativeButton(R.string.cancel, new Workspace$26$3(this, dialog))
                .setOnDismissListener(d -> workspace.onRemovalDialogClosed())
                .show();
    }
}
