/*
 * Preference click listener that reports the click through LauncherSetting.GAOnPreferenceClick and
 * takes no further action. It returns false on both paths, so the framework's own click handling
 * still goes ahead.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$109
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$109(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        try {
            preference.getKey();
            return false;
        }
        catch (Exception exception) {
            return false;
        }
    }
}
