package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$71 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$71(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Only the activity is passed, to the helper with the suffixed name.
        LauncherSetting.showHowToAddDesktopDialog(this.this$0);
        return false;
    }
}
