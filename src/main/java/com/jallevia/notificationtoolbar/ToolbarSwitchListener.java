/*
 * Reacts to the toolbar enable switch. It asks LauncherService to show or hide the notification
 * toolbar, saves the new state, and broadcasts a change action.
 */
package com.jallevia.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jallevia.launcher.LauncherService;
import com.jallevia.launcher.setting.data.SettingData;

final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        this.activity = notificationToolbarMoreActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Operation code 100 is sent when the switch is checked and 101 when it is unchecked; the
        // action string is the same in both cases.
        if (z) {
            NotificationToolbarMoreActivity notificationToolbarMoreActivity = activity;
            notificationToolbarMoreActivity.startService(new Intent(notificationToolbarMoreActivity, LauncherService.class).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
        } else {
            NotificationToolbarMoreActivity notificationToolbarMoreActivity2 = activity;
            notificationToolbarMoreActivity2.startService(new Intent(notificationToolbarMoreActivity2, LauncherService.class).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 101));
        }
        // The setting is saved after the service request but before the broadcast, so receivers of
        // the change action read the new value.
        SettingData.setCommonEnableNotificationToolbar(activity.context, z);
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_NOTIFICATION_TOOLBAR_CHANGED));
    }
}
