/*
 * Click listener that opens PrimeActivityShow from the settings screen and returns true, marking
 * the click as handled; it does not call GAOnPreferenceClick.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$113
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$113(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrimeActivityShow.start(launcherSetting);
        return true;
    }
}
