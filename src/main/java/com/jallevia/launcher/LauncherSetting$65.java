/*
 * Keeps the summary of the desktop horizontal-margin list in step with the chosen value by using
 * that value as an index into the pref_desktop_margin_entries array.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.sub.IconListPreference;

final class LauncherSetting$65 implements Preference.OnPreferenceChangeListener {
    final IconListPreference val$pref_desktop_horizontal_margin;
    final LauncherSetting launcherSetting;

    LauncherSetting$65(LauncherSetting launcherSetting, IconListPreference iconListPreference) {
        this.launcherSetting = launcherSetting;
        this.val$pref_desktop_horizontal_margin = iconListPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // newValue must be a String holding a decimal index within the array; for example, "2"
        // shows the third entry, and a non-numeric or out-of-range value throws.
        this.val$pref_desktop_horizontal_margin.setSummary(this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries)[Integer.parseInt((String) newValue)]);
        // Returning true lets the framework store the new value.
        return true;
    }
}
