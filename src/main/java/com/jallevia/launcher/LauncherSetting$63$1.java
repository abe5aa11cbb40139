/*
 * On dismissal of its dialog, refreshes the default launcher summary unless
 * isUpdataDefaultLauncherSummarry was cleared. It then sets the flag back to true, so only one
 * dismissal is skipped.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;

final class LauncherSetting$63$1 implements DialogInterface.OnDismissListener {
    final LauncherSetting$63 owner;

    LauncherSetting$63$1(LauncherSetting$63 outer) {
        this.owner = outer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.owner.launcherSetting.isUpdataDefaultLauncherSummarry) {
            this.owner.launcherSetting.setDefaultLauncherSummary();
        }
        this.owner.launcherSetting.isUpdataDefaultLauncherSummarry = true;
    }
}
