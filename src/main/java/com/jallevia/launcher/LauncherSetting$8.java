package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$8(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Rating is opened after the analytics call.
        LauncherSetting.rate(this.this$0);
        return false;
    }
}
