/*
 * Handles a click on the theme store entry. After GAOnPreferenceClick it sets isWaitForResume on
 * the settings activity, then opens the store with a null tab name, index 0 and false. It returns
 * false so default click handling continues.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class LauncherSetting$43 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$43(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.isWaitForResume = true;
        KKStoreTabHostActivity.launchStore(this.launcherSetting, null, 0, false);
        return false;
    }
}
