/*
 * Click handler for the edit-mode create-folder button: when the tip is showing and the drag
 * controller allows it, it logs two analytics events and builds a folder from the dragged views.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.async.EventTracker;

final class Launcher$46 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$46(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(final View view) {
        // The null check on mDragController must come before
        // isEnableCreateFolder.
        if (this.launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && this.launcher.mDragController != null && this.launcher.mDragController.isEnableCreateFolder(-1, true)) {
            EventTracker.onEvent(this.launcher, "202006_edit_mode_click", "create_folder");
            EventTracker.onEvent(this.launcher, "edit_mode_click_item_p", "create_folder");
            this.launcher.mWorkspace.createFolderWithDragviews();
        }
    }
}
