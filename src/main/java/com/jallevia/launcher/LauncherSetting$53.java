/*
 * Handles the dock icon size entry by passing the preference to GAOnPreferenceClick, then calling
 * the dialog method with the settings activity as both receiver and argument. It returns false so
 * default click handling continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Forwards the click to LauncherSetting via showDockIconSizeDialog, after recording the click.
 */
final class LauncherSetting$53 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$53(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.showDockIconSizeDialog(this.launcherSetting);
        return false;
    }
}
