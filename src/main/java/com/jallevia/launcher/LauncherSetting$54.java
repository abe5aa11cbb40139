/*
 * Writes the new state for showing dock app labels into SettingData and accepts the change. The
 * value must be a Boolean or the cast throws.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$54 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$54(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingData.setShowDockAppLabel(this.launcherSetting, (Boolean) obj);
        return true;
    }
}
