/*
 * Click handler that logs analytics and then posts an EditModeTask to the launcher window's
 * decor-view handler; the task later reads this listener's launcher field to enter the add/edit
 * overview mode.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.async.EventTracker;

final class EditModeClickListener implements View.OnClickListener {
    final Launcher launcher;

    EditModeClickListener(Launcher launcher) {
        this.launcher = launcher;

    }

    @Override
    public final void onClick(View view) {
        // Both events are logged under type diy_desktop before the delayed task is posted.
        EventTracker.onEventWithType(launcher, "202006_edit_mode_click", "diy_desktop");
        EventTracker.onEventWithType(launcher, "edit_mode_click_item_p", "diy_desktop");
        Launcher launcher = this.launcher;
        EditModeTask task = new EditModeTask(this);
            launcher.getWindow().getDecorView().getHandler()
                    .removeCallbacks(task); // 先清空回调，
            launcher.getWindow().getDecorView().getHandler()
                    .postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
