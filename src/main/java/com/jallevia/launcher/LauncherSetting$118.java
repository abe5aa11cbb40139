/*
 * Click listener that opens DrawerPrefActivity and returns true on both paths; it does not report
 * the click through GAOnPreferenceClick.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$118
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$118(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent = new Intent(launcherSetting, DrawerPrefActivity.class);
            launcherSetting.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }
}
