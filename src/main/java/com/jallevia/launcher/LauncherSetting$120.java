/*
 * Click listener for the folder settings screen that reports the click and passes that
 * PreferenceScreen to LauncherSetting.initDialogActionBar.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$120
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen folder;

    LauncherSetting$120(LauncherSetting launcheractivity, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcheractivity;
        this.folder = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(this.folder);
        // Returning false lets the framework open the folder's nested screen as usual.
        return false;
    }
}
