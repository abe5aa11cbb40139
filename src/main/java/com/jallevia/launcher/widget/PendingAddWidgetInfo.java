package com.jallevia.launcher.widget;

import android.content.Context;

import com.jallevia.launcher.LauncherAppWidgetInfo;
import com.jallevia.launcher.LauncherAppWidgetProviderInfo;
import com.jallevia.launcher.LauncherSettings;
import com.jallevia.launcher.PendingAddItemInfo;

/**
 * A system widget (ITEM_TYPE_APPWIDGET) on its way to a page. widgetInfo holds the widget that
 * will be bound; its appWidgetId stays -1 until the host allocates one.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetProviderInfo info;
    public LauncherAppWidgetInfo widgetInfo;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        widgetInfo = new LauncherAppWidgetInfo(-1, info.provider);
        widgetInfo.spanX = spanX;
        widgetInfo.spanY = spanY;
        widgetInfo.minSpanX = minSpanX;
        widgetInfo.minSpanY = minSpanY;
    }
}
