/*
 * Enables the drawer transition effect preference only when the new value is exactly "Horizontal",
 * case-sensitive. Any other value disables it. The change is always accepted, and a null value
 * would throw.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$58 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$58(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        this.launcherSetting.pref_drawer_transition_effect.setEnabled(obj.toString().equals("Horizontal"));
        return true;
    }
}
