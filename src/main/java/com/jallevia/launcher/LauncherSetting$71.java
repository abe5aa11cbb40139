/*
 * Shows LauncherSetting's how-to-add-to-desktop dialog on click, after passing the click to
 * LauncherSetting.GAOnPreferenceClick, and returns false to report the click as not handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$71 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$71(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showHowToAddDesktopDialog(this.launcherSetting);
        return false;
    }
}
