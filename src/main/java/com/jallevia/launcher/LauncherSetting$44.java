/*
 * Opens the theme store by passing "MINE", 1 and true to launchStore. It returns false, so the
 * preference's own click handling (such as an attached intent) still runs afterwards.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class LauncherSetting$44 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$44(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        KKStoreTabHostActivity.launchStore(this.launcherSetting, "MINE", 1, true);
        return false;
    }
}
