/*
 * On click, shows a short toast when the activity's isCharge is true, and otherwise opens
 * PrimeActivityShow.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class LauncherSetting$82 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$82(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.isCharge) {
            // The 0 passed to makeText is Toast.LENGTH_SHORT.
            Toast.makeText(this.launcherSetting, R.string.prime_user, 0).show();
        } else {
            PrimeActivityShow.start(this.launcherSetting);
        }
        return false;
    }
}
