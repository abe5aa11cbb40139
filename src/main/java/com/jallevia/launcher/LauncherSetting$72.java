/*
 * Handles clicks on the hide-notification-bar checkbox and coordinates it with the dark status
 * icon preference held by the activity.
 */
package com.jallevia.launcher;

import android.os.Build;
import android.preference.Preference;

final class LauncherSetting$72 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$72(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // When the box has just been checked, LauncherSetting.showNoticesDialog receives both
        // preferences and the box is unchecked again at once.
        if (this.launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.launcherSetting, this.launcherSetting.pref_desktop_hide_notification_bar, this.launcherSetting.pref_desktop_status_dark_icon);
            this.launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        } else if (Build.VERSION.SDK_INT >= 23 && this.launcherSetting.pref_desktop_status_dark_icon != null) {
            this.launcherSetting.pref_desktop_status_dark_icon.setEnabled(true);
        }
        return false;
    }
}
