/*
 * Click listener for the common settings screen that reports the click and passes that
 * PreferenceScreen to LauncherSetting.initDialogActionBar.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$114
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen common;

    LauncherSetting$114(LauncherSetting launcheractivity, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcheractivity;
        this.common = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(this.common);
        // Returning false lets the framework carry on with its own click handling, which for a
        // PreferenceScreen opens the nested screen.
        return false;
    }
}
