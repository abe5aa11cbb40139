/*
 * Go-button listener for the set-default-launcher dialog. It dismisses the dialog, calls
 * LauncherSetting.makeDefaultLauncherPre, and logs a "rate_popup_click_go" event.
 */
package com.jallevia.launcher;

import com.jallevia.async.EventTracker;

final class Launcher$18 implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final SetDefaultLauncherDialog val$myDialog;

    Launcher$18(Launcher launcher2, SetDefaultLauncherDialog setDefaultLauncherDialog) {
        this.launcher = launcher2;
        this.val$myDialog = setDefaultLauncherDialog;
    }

    @Override
    public final void onGoButtonClick() {
        this.val$myDialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(this.launcher);
        // The event is sent to EventTracker with the application context rather than the activity.
        EventTracker.onEvent(this.launcher.getApplicationContext(), "rate_popup_click_go");
    }
}
