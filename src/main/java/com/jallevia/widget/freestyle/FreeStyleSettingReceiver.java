/*
 * Refreshes the settings preview when a setting-change broadcast names the widget being edited. It
 * re-reads the app list and redraws the shape view.
 */
package com.jallevia.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jallevia.widget.freestyle.util.WidgetPrefs;

final class FreeStyleSettingReceiver extends BroadcastReceiver {

    final FreeStyleSettingActivity activity;

    FreeStyleSettingReceiver(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
            int widgetId = intent.getIntExtra("intent_widget_id", -1);
            if (widgetId == activity.appWidgetId) {
                // Passes true where onCreate passes false. It replaces the activity's list, so a
                // later saveSettings stores the reloaded apps.
                activity.appList = WidgetPrefs.getAppList(activity, activity.appWidgetId, true);
                activity.shapeStyle.setAppList(activity.appList);
                activity.shapeView.reloadShape();
                activity.shapeView.invalidate();
            }
        }
    }
}
