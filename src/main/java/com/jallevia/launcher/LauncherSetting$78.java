package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$78 extends BroadcastReceiver {
    final LauncherSetting this$0;

    LauncherSetting$78(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The preference may be null, so the receiver only syncs the checkbox when it has been
        // created.
        if (this.this$0.pref_enable_notification_toolbar != null) {
            this.this$0.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.this$0.getApplicationContext()));
        }
    }
}
