package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens the icon scale handling for the drawer, passing the drawer icon scale preference to
 * showIconScaleDialog.
 */
final class LauncherSetting$61 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$61(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting.pref_drawer_icon_scale);
        return false;
    }
}
