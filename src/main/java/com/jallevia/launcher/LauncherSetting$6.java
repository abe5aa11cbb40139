/*
 * Handles a click on the privacy policy entry: after GAOnPreferenceClick it calls the static
 * privacyPolicyIntent with the settings activity, then returns false so default click handling
 * continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$6(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.privacyPolicyIntent(this.launcherSetting);
        return false;
    }
}
