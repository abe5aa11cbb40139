/*
 * Deferred action for the edit-mode settings button. After logging two click events, it reads the
 * launcher's current overview edit mode to choose between the system settings screen and the
 * launcher's own settings.
 */
package com.jallevia.launcher;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.util.GestureActionUtil;

final class Launcher$49$1 implements Runnable {
    final Launcher$49 outer;

    Launcher$49$1(final Launcher$49 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        EventTracker.onEvent(this.outer.launcher, "202006_edit_mode_click", "os13setting");
        EventTracker.onEvent(this.outer.launcher, "edit_mode_click_item_p", "os14setting");
        // Edit modes 2, 3 and 4 open system settings and log an extra "SYS_setting" event; any
        // other value, including 0 or 1, opens the launcher's settings.
        if (this.outer.launcher.mCurOverviewEditMode == 2 || this.outer.launcher.mCurOverviewEditMode == 4 || this.outer.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.outer.launcher);
            EventTracker.onEvent(this.outer.launcher.getApplicationContext(), "editMode", "SYS_setting");
        } else {
            Launcher.isGalaxySTheme();
            this.outer.launcher.startSettings();
        }
    }
}
