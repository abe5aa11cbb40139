/*
 * Opens the desktop text size dialog on click, after first passing the click to
 * LauncherSetting.GAOnPreferenceClick, and returns false to report the click as not handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$77 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$77(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.showDesktopTextSizeDialog(this.launcherSetting);
        return false;
    }
}
