/*
 * Opens DockBgSettingActivity with an explicit intent, without waiting for a result. It returns
 * false so the preference's default click handling still runs.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.jallevia.launcher.setting.dock.DockBgSettingActivity;

final class LauncherSetting$51 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$51(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.launcherSetting.startActivity(new Intent(this.launcherSetting, DockBgSettingActivity.class));
        return false;
    }
}
