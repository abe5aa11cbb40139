/*
 * Click listener for the security and privacy entry that picks one of three routes. With
 * Utilities.IS_IOS_LAUNCHER set it opens CommonSecurityAndPrivacyPrefActivity. Otherwise a saved
 * unlock pattern leads to UnlockPatternActivity with request code 1102, and no saved pattern shows
 * the notices dialog for tag 101.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

final class LauncherSetting$125
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$125(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (Utilities.IS_IOS_LAUNCHER) {
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcherSetting);
            return true;
        }
        // An empty or null stored pattern counts as no pattern, since TextUtils.isEmpty treats
        // both the same.
        if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(launcherSetting))) {
            UnlockPatternActivity.startUnlockActivity(launcherSetting, 1102, null, null);
            return false;
        }
        LauncherSetting.showNoticesPrefDialog(launcherSetting, 101);
        return false;
    }
}
