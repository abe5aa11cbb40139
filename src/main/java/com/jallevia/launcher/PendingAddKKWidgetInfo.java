package com.jallevia.launcher;

/**
 * One of the launcher's own widgets (type 5) on its way to a page; info says which.
 */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = 5;
        // The spans are copied once, so later changes to info's spans do not reach this item.
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
    }
}
