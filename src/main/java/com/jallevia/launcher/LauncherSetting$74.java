/*
 * Passes clicks on the transparent status bar clone preference to
 * LauncherSetting.GAOnPreferenceClick and returns false, so the click counts as not handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$74 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$74(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
