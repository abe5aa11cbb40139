/*
 * Handles the show-notification checkbox. When the box is turned on but SystemUIUtils reports the
 * notification listener service as disabled, the handler unchecks the box and shows a
 * MaterialDialog about it.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.SystemUIUtils;

final class LauncherSetting$75 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$75(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isNotificationListenerServiceEnabled(this.launcherSetting)) {
            MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
            dialog.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content);
            // With Utilities.ATLEAST_JB_MR2 set, the dialog offers Yes, handled by
            // LauncherSetting$87, and No, which has no listener. Otherwise the message is replaced
            // by notify_unavailable and the dialog has a single OK button.
            if (Utilities.ATLEAST_JB_MR2) {
                dialog.setPositiveButton(R.string.yes, new LauncherSetting$87(this.launcherSetting, dialog)).setNegativeButton(R.string.no, null).show();
            } else {
                dialog.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
            }
            // The box is unchecked whichever dialog is shown, after show() returns.
            this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
