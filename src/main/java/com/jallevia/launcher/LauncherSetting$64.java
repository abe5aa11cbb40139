/*
 * Opens the desktop grid-size dialog when its preference is clicked, after first passing the click
 * to LauncherSetting.GAOnPreferenceClick, and reports the click as not handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$64 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$64(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.showDesktopGridSizeDialog(this.launcherSetting);
        return false;
    }
}
