package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$64 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$64(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The activity is passed twice, once as the outer instance and once as the argument.
        this.this$0.showDesktopGridSizeDialog(this.this$0);
        return false;
    }
}
