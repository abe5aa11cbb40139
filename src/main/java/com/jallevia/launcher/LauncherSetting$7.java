/*
 * On click, records the click through LauncherSetting.GAOnPreferenceClick, sets the teaching-view
 * flag in SettingData to true, and closes the settings activity.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$7(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(this.launcherSetting, true);
        // The flag is written before finish, so it is already stored when the activity closes.
        this.launcherSetting.finish();
        return false;
    }
}
