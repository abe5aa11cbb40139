/*
 * Clears the desktop-unlock flag in SettingData when the lock-desktop checkbox is clicked into its
 * checked state.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$70 implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference val$pref_desktop_lock_desktop;
    final LauncherSetting launcherSetting;

    LauncherSetting$70(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.val$pref_desktop_lock_desktop = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Only the checked case writes. Going from off to on sets the unlock flag to false, while
        // going from on to off leaves it as it was.
        if (this.val$pref_desktop_lock_desktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.launcherSetting, false);
        }
        return false;
    }
}
