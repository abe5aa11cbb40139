/*
 * Opens the icon scale dialog on click, giving it the activity and its pref_desktop_icon_scale
 * preference, after first passing the click to LauncherSetting.GAOnPreferenceClick.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$76 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$76(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Returning false afterwards reports the click as not handled.
        this.launcherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        return false;
    }
}
