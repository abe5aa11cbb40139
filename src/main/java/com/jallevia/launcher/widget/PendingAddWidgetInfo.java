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

    /** One of the launcher's own widgets (item type 5), as the widget list offers it. */
    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        // Only the spans are copied from widgetInfo; info stays null for this kind.
        itemType = 5;
        spanX = widgetInfo.spanX;
        spanY = widgetInfo.spanY;
        minSpanX = widgetInfo.minSpanX;
        minSpanY = widgetInfo.minSpanY;
    }

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        // The spans are mirrored onto widgetInfo so it carries the same size as this pending item.
        widgetInfo = new LauncherAppWidgetInfo(-1, info.provider);
        widgetInfo.spanX = spanX;
        widgetInfo.spanY = spanY;
        widgetInfo.minSpanX = minSpanX;
        widgetInfo.minSpanY = minSpanY;
    }
}
