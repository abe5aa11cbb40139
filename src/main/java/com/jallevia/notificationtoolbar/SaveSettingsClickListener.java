/*
 * Save button handler for the toolbar settings activity. It serialises the five selected tools,
 * stores them in SettingData, asks LauncherService to apply them when the toolbar is enabled, and
 * closes the activity.
 */
package com.jallevia.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.LauncherService;
import com.jallevia.launcher.setting.data.SettingData;

final class SaveSettingsClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    SaveSettingsClickListener(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        this.activity = notificationToolbarMoreActivity;
    }

    public final void onClick(View view) {
        // The format is five values, each followed by a semicolon, in first-to-fifth order: for
        // example a;b;c;d;e; with a trailing separator. A missing key is written as the text null.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer append = stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.KEY_FIRST_TOOL)).append(";");
        append.append(activity.selectedTools.get(NotificationToolbarMoreActivity.KEY_SECOND_TOOL)).append(";");
        append.append(activity.selectedTools.get(NotificationToolbarMoreActivity.KEY_THIRD_TOOL)).append(";");
        append.append(activity.selectedTools.get(NotificationToolbarMoreActivity.KEY_FOURTH_TOOL)).append(";");
        append.append(activity.selectedTools.get(NotificationToolbarMoreActivity.KEY_FIFTH_TOOL)).append(";");
        SettingData.setNotificationToolbarMore(activity.context, stringBuffer.toString());
        // Operation code 100 is the same code ToolbarSwitchListener sends when the switch is
        // turned on.
        if (SettingData.getCommonEnableNotificationToolbar(activity.context)) {
            NotificationToolbarMoreActivity notificationToolbarMoreActivity = activity;
            notificationToolbarMoreActivity.startService(new Intent(notificationToolbarMoreActivity, LauncherService.class).setAction("com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", 100));
        }
        ((Activity)activity.context).finish();
    }
}
