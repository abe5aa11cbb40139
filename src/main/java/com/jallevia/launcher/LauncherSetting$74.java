package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$74 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$74(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The result of isChecked is discarded, so this handler does nothing beyond the analytics
        // call.
        this.this$0.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
