/*
 * Handles a tap in edit mode by adding an empty workspace screen ahead of the special screen, then
 * logging the tap as an analytics event.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.async.EventTracker;

final class CreateNewScreenClickListener implements View.OnClickListener {
    final Workspace workspace;

    CreateNewScreenClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View v) {
        workspace.addEmptyScreenBeforeSpecialScreen();
        EventTracker.onEventWithType(workspace.mLauncher, "edit_mode_click_item_p", "create_new_screen");
    }
}
