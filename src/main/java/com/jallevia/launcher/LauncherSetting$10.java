/*
 * Click listener for a settings preference: it reports the click through
 * LauncherSetting.GAOnPreferenceClick, then passes the settings screen, a package-name string and
 * the theme's primary color to AppInfo2.launch.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.example.appinfo.AppInfo2;
import com.jallevia.launcher.theme.ThemeUtil;

final class LauncherSetting$10
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$10(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppInfo2.launch(launcherSetting, "com.model.x.launcher", ThemeUtil.getColorPrimary(launcherSetting));
        // Returning false leaves the click unhandled as far as the framework is concerned.
        return false;
    }
}
