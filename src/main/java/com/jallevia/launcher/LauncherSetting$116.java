/*
 * Click listener for the desktop settings screen that reports the click and passes that
 * PreferenceScreen to LauncherSetting.initDialogActionBar.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$116
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen desktop;

    LauncherSetting$116(LauncherSetting launcheractivity, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcheractivity;
        this.desktop = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(this.desktop);
        // Returning false lets the PreferenceScreen open its nested screen as usual.
        return false;
    }
}
