package com.jallevia.launcher;

import android.preference.Preference;

/**
 * Opens the icon scale handling for folders, passing the folder icon scale preference to
 * showIconScaleDialog.
 */
final class LauncherSetting$49 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$49(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting.pref_folder_icon_scale);
        return false;
    }
}
