/*
 * Click listener for the notification center screen: it reports the click, then gives that
 * PreferenceScreen to LauncherSetting.initDialogActionBar.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$115
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final PreferenceScreen notificationCenter;

    LauncherSetting$115(LauncherSetting launcheractivity, PreferenceScreen preferenceScreen) {
        this.launcherSetting = launcheractivity;
        this.notificationCenter = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        launcherSetting.initDialogActionBar(this.notificationCenter);
        // False keeps the framework's default behavior, so the nested screen still opens after
        // initDialogActionBar runs.
        return false;
    }
}
