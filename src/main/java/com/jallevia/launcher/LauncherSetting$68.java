/*
 * Starts SearchStyleActivity for a result when the preference is clicked; request code 1111 is
 * what the activity's onActivityResult receives back.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$68 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$68(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.launcherSetting.startActivityForResult(new Intent(this.launcherSetting, SearchStyleActivity.class), 1111);
        return false;
    }
}
