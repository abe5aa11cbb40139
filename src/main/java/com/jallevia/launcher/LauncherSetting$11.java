/*
 * Change listener for the notification toolbar switch. It starts LauncherService with the toolbar
 * action and an operation code for turning the toolbar on or off, and returns true on every path,
 * so the change is always accepted.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$11
implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$11(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // When the new value equals the switch's current state, no intent is sent.
        if (newValue.equals(launcherSetting.pref_enable_notification_toolbar.isChecked())) {
            return true;
        }
        // newValue must be a Boolean or this cast throws; true sends operation 100.
        if (((Boolean)newValue).booleanValue()) {
            launcherSetting.startService(new Intent(launcherSetting, LauncherService.class).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
            return true;
        }
        // false sends operation 101.
        launcherSetting.startService(new Intent(launcherSetting, LauncherService.class).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 101));
        return true;
    }
}
