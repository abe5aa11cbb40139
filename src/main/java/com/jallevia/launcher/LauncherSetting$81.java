/*
 * Accepts only the three known launcher model keys. For any of them it sets the static
 * LauncherSetting.mRestartLauncher flag and switches the model through
 * SettingData.switchLauncherModel.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$81 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$81(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean change = TextUtils.equals((CharSequence) newValue, "launcher_model_normal") || TextUtils.equals((CharSequence) newValue, "launcher_model_s10") || TextUtils.equals((CharSequence) newValue, "launcher_model_ios");
        if (change) {
            LauncherSetting.mRestartLauncher = true;
            SettingData.switchLauncherModel(this.launcherSetting, (String) newValue);
        }
        // The return value is the match result, so an unknown key is rejected, is not stored by
        // the framework, and flags no restart.
        return change;
    }
}
