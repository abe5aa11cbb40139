/*
 * Click listener for the dock settings screen that reports the click and passes that
 * PreferenceScreen to LauncherSetting.initDialogActionBar.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$119
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen dock;

    LauncherSetting$119(LauncherSetting launcheractivity, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcheractivity;
        this.dock = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(this.dock);
        // Returning false lets the framework open the dock's nested screen afterwards.
        return false;
    }
}
