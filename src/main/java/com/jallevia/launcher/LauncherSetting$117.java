/*
 * Click listener that opens LibrarySettingActivity and reports the click as handled whether or not
 * the start succeeds.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.jallevia.launcher.setting.pref.LibrarySettingActivity;

final class LauncherSetting$117
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$117(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent = new Intent(launcherSetting, LibrarySettingActivity.class);
            launcherSetting.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }
}
