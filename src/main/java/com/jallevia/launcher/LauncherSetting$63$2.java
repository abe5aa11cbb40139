/*
 * Button handler that logs a debug line, calls makeDefaultLauncherPre, clears
 * isUpdataDefaultLauncherSummarry and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.Slog;

final class LauncherSetting$63$2 implements View.OnClickListener {
    final LauncherSetting$63 owner;
    final MaterialDialog dialog;

    LauncherSetting$63$2(LauncherSetting$63 outer, MaterialDialog dialog) {
        this.owner = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Slog.logdebug("default_launcher", "default_launcher1");
        try {
            LauncherSetting.makeDefaultLauncherPre(this.owner.launcherSetting);
            // Must come before dismiss, so the dismiss listener skips setDefaultLauncherSummary
            // this once and then resets the flag.
            this.owner.launcherSetting.isUpdataDefaultLauncherSummarry = false;
            this.dialog.dismiss();
        } catch (Exception unused) {
        }
    }
}
