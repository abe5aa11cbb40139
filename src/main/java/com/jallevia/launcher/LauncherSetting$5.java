/*
 * Handles a click on the terms entry: after GAOnPreferenceClick it calls the static
 * termsServiceIntent with the settings activity, then returns false so default click handling
 * continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$5 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$5(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.termsServiceIntent(this.launcherSetting);
        return false;
    }
}
