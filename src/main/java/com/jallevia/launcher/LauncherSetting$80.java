/*
 * Receives the color theme setting broadcast, shows the color theme name as the icon theme
 * summary, and stores a theme package and app name in SettingData. Broadcasts with any other
 * action are ignored.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$80 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$80(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // equals is called on getAction, so the incoming intent must carry a non-null action.
        if (intent.getAction().equals("com.model.x.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.model.x.launcher");
            }
            SettingData.setThemePackageName(this.launcherSetting, "com.model.x.launcher.colortheme");
            // The stored app name is the same localized string that is shown as the summary above.
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
