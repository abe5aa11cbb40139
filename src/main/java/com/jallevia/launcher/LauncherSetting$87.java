package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * "Yes" of the notification access dialog: opens the system screen that grants notification
 * listener access.
 */
final class LauncherSetting$87 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSetting$87(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        try {
            launcherSetting.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            // no such screen on this device
        }
    }
}
