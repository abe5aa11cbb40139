/*
 * On click, passes the preference to LauncherSetting.GAOnPreferenceClick, then calls
 * LauncherSetting.rate with the activity, and returns false so the click counts as not handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$8(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.rate(this.launcherSetting);
        return false;
    }
}
