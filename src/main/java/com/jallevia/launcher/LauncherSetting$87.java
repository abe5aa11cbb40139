package com.jallevia.launcher;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * "Yes" of the notification access dialog: opens the system screen that grants notification
 * listener access.
 */
final class LauncherSetting$87 implements View.OnClickListener {
    final LauncherSetting this$0;
    final MaterialDialog dialog;

    LauncherSetting$87(LauncherSetting this$0, MaterialDialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        try {
            this$0.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            // no such screen on this device
        }
    }
}
