package com.jallevia.launcher;

import android.os.Build;
import android.preference.Preference;

final class LauncherSetting$72 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$72(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Turning the option on is reverted here and left to the notices dialog; turning it off
        // re-enables the dark icon option on API 23 and later when that option exists.
        if (this.this$0.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.this$0, this.this$0.pref_desktop_hide_notification_bar, this.this$0.pref_desktop_status_dark_icon);
            this.this$0.pref_desktop_hide_notification_bar.setChecked(false);
        } else if (Build.VERSION.SDK_INT >= 23 && this.this$0.pref_desktop_status_dark_icon != null) {
            this.this$0.pref_desktop_status_dark_icon.setEnabled(true);
        }
        return false;
    }
}
