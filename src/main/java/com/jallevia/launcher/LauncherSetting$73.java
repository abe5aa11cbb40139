/*
 * Writes the dark status icon checkbox state to SettingData.setDesktopStatusDarkIcon on each
 * click.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$73 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$73(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The activity's field is read without a null check, so it must be assigned before this
        // listener can fire.
        if (this.launcherSetting.pref_desktop_status_dark_icon.isChecked()) {
            SettingData.setDesktopStatusDarkIcon(this.launcherSetting, true);
        } else {
            SettingData.setDesktopStatusDarkIcon(this.launcherSetting, false);
        }
        return false;
    }
}
