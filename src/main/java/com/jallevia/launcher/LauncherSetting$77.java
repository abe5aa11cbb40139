package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$77 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$77(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The activity is passed both as the outer instance and as the argument.
        this.this$0.showDesktopTextSizeDialog(this.this$0);
        return false;
    }
}
