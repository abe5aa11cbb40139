/*
 * Click listener that opens SiderBarConfigActivity through its static startActivity, passing the
 * night-mode flag from SettingData so the opened screen receives it, and reports the click as
 * handled.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.welrovan.sidebar.SiderBarConfigActivity;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$124
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$124(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SiderBarConfigActivity.startActivity(launcherSetting, SettingData.getNightModeEnable(launcherSetting));
        return true;
    }
}
