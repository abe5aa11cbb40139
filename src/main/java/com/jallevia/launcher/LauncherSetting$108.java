/*
 * Click handler that logs a debug line and calls LauncherSetting.makeDefaultLauncherPre with the
 * stored context. It then clears isUpdataDefaultLauncherSummarry, so the dismiss listener skips
 * its summary refresh, and closes the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.Slog;

final class LauncherSetting$108
implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dialog;

    LauncherSetting$108(LauncherSetting launcheractivity, Context context, MaterialDialog materialDialog) {
        this.launcherSetting = launcheractivity;
        this.context = context;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Slog.logdebug("default_launcher", "default_launcher1");
        try {
            LauncherSetting.makeDefaultLauncherPre(this.context);
            // The flag is cleared only after makeDefaultLauncherPre returns normally.
            launcherSetting.isUpdataDefaultLauncherSummarry = false;
            this.dialog.dismiss();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
