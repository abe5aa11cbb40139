/*
 * Refreshes the notification toolbar checkbox from SettingData whenever this receiver gets a
 * broadcast; the intent's action and extras are not examined.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$78 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$78(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The preference field is null-checked, so while it is unset a broadcast has no effect.
        if (this.launcherSetting.pref_enable_notification_toolbar != null) {
            this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
        }
    }
}
