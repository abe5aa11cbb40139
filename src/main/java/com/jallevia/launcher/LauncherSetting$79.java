package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$79 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$79(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.this$0, this.this$0.getPackageName());
        // Returning true marks the click as handled.
        return true;
    }
}
