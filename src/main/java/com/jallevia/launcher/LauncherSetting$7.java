package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$7(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The teaching view flag is set before finishing, so the next launcher screen can show the
        // teaching view.
        SettingData.setIsShowTeachingView(this.this$0, true);
        this.this$0.finish();
        return false;
    }
}
