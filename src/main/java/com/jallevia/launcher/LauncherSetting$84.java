/*
 * Opens an app picker for choosing apps to hide. When Utilities.IS_IOS_LAUNCHER is set it uses the
 * activity's startHideApps; otherwise it starts ChoseAppsActivity with the current hidden-apps
 * JSON from SettingData.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$84 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$84(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (Utilities.IS_IOS_LAUNCHER) {
            this.launcherSetting.startHideApps(this.launcherSetting);
        } else {
            // Request code 33 is what the activity's onActivityResult receives with the picker's
            // result.
            ChoseAppsActivity.startActivityForJsonResult(this.launcherSetting, SettingData.getHideAppsJson(this.launcherSetting), this.launcherSetting.getString(R.string.select_app_to_hide), 33);
        }
        return false;
    }
}
