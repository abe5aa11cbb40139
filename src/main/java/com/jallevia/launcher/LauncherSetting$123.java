/*
 * Click listener that opens DisplayPreActivity for a result under request code 1112, so the reply
 * reaches LauncherSetting's onActivityResult with that code.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.jallevia.launcher.setting.pref.DisplayPreActivity;

final class LauncherSetting$123
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$123(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(launcherSetting, DisplayPreActivity.class);
        launcherSetting.startActivityForResult(intent, 1112);
        // False leaves the click unhandled for the framework.
        return false;
    }
}
