/*
 * On click, opens this app's own package name through AppUtil.gotoGooglePlay and returns true.
 * Unlike most click handlers here, this reports the click as handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$79 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$79(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        return true;
    }
}
