/*
 * Listens for the widget-change action sent after settings are saved. When the widget id matches,
 * it refreshes the host, or rebuilds it through initView if its style or view was never set up.
 */
package com.jallevia.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class FreeStyleWidgetReceiver extends BroadcastReceiver {

    final FreeStyleWidgetHostView host;

    FreeStyleWidgetReceiver(FreeStyleWidgetHostView host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
            int widgetId = intent.getIntExtra("intent_widget_id", -1);
            if (host.widgetId == widgetId) {
                // refresh returns early without a style or view, so initView is used to reload the
                // style from preferences instead.
                if (host.shapeStyle != null && host.shapeView != null) {
                    host.refresh();
                } else {
                    host.initView(host.widgetId);
                }
            }
        }
    }

}
