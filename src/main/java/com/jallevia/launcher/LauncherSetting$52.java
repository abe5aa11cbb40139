/*
 * Parses a dock preference's new value as an integer, and at 7 or more resets the dock width
 * margin to "0". For example, "8" resets it while "5" leaves it. Non-numeric text throws, and
 * otherwise the change is accepted.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$52 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$52(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        if (Integer.parseInt((String) obj) >= 7) {
            SettingData.setDockWidthMargin(this.launcherSetting, "0");
        }
        return true;
    }
}
