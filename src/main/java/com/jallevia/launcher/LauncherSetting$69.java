/*
 * Copies the state of the persistent search bar checkbox into SettingData.setShowSearchBar on each
 * click.
 */
package com.jallevia.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$69 implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference val$pref_persistent_search_bar;
    final LauncherSetting launcherSetting;

    LauncherSetting$69(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.val$pref_persistent_search_bar = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // This reads the checkbox captured at construction, not the clicked argument. Because the
        // framework toggles a checkbox before calling click listeners, isChecked gives the state
        // the user has just chosen.
        if (this.val$pref_persistent_search_bar.isChecked()) {
            SettingData.setShowSearchBar(this.launcherSetting, true);
        } else {
            SettingData.setShowSearchBar(this.launcherSetting, false);
        }
        return false;
    }
}
