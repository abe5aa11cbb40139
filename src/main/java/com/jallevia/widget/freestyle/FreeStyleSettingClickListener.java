/*
 * Handles OK and Cancel on the settings screen. OK saves, then either returns RESULT_OK to a
 * caller that chose a style or broadcasts the widget-change action with the widget id, which
 * FreeStyleWidgetReceiver uses to refresh the placed widget. Every click finishes the activity.
 */
package com.jallevia.widget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.R;

final class FreeStyleSettingClickListener implements View.OnClickListener {

    final FreeStyleSettingActivity activity;

    FreeStyleSettingClickListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ok) {
            activity.saveSettings();
            if (activity.styleChosen) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                Intent intent = new Intent(
                        "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                intent.putExtra("intent_widget_id",
                        activity.appWidgetId);
                activity.sendBroadcast(intent);
            }
        }
        activity.finish();
    }
}
