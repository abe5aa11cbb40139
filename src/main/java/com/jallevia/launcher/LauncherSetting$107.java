/*
 * Dismiss listener that refreshes the default-launcher summary unless
 * isUpdataDefaultLauncherSummarry has been cleared, then sets the flag back to true.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class LauncherSetting$107
implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$107(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (launcherSetting.isUpdataDefaultLauncherSummarry) {
            launcherSetting.setDefaultLauncherSummary();
        }
        // Because the flag is reset here, clearing it skips only one refresh, and the next
        // dismissal refreshes again.
        launcherSetting.isUpdataDefaultLauncherSummarry = true;
    }
}
