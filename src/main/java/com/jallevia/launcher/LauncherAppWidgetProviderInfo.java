package com.jallevia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Parcel;

/**
 * A system widget provider, as the widget list of the edit mode offers it; the spans say how
 * many cells it takes on a page.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    /**
     * Private: instances come only from fromProviderInfo, through a parcel.
     */
    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /**
     * A copy of the platform's provider info with the spans its sizes need on this display's
     * grid, at most the grid's size.
     */
    static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        // writeToParcel followed by the parcel constructor copies every field of the platform's
        // info. The position is reset to 0 so the read starts at the beginning of what was
        // written.
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo lawpi = new LauncherAppWidgetProviderInfo(p);
        // Recycled only after the constructor has read everything it needs.
        p.recycle();

        // At least 1, so a column or row setting of 0 cannot divide by zero below.
        int columns = Math.max(1, com.jallevia.launcher.setting.data.SettingData.getDesktopGridColumn(context));
        int rows = Math.max(1, com.jallevia.launcher.setting.data.SettingData.getDesktopGridRow(context));
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        int cellWidth;
        int cellHeight;
        if (app != null && app.getDynamicGrid() != null) {
            DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
            // The cell size is the available size over the cell count. For example, 1080 px over 4
            // columns gives 270 px cells.
            cellWidth = Math.max(1, grid.availableWidthPx / columns);
            cellHeight = Math.max(1, grid.availableHeightPx / rows);
        } else {
            // 80dp cells until the Launcher has worked out its grid.
            cellWidth = cellHeight = Utilities.pxFromDp(80f, context.getResources().getDisplayMetrics());
        }
        // Rounds up to whole cells, at least 1 and at most the grid. For example, a minWidth of
        // 400 px on 270 px cells gives ceil(1.48) = 2 columns.
        lawpi.spanX = Math.min(columns, Math.max(1, (int) Math.ceil((double) info.minWidth / cellWidth)));
        lawpi.spanY = Math.min(rows, Math.max(1, (int) Math.ceil((double) info.minHeight / cellHeight)));
        // The resize minimum is capped at the default span, so minSpan is never larger than span.
        lawpi.minSpanX = Math.min(lawpi.spanX, Math.max(1, (int) Math.ceil((double) info.minResizeWidth / cellWidth)));
        lawpi.minSpanY = Math.min(lawpi.spanY, Math.max(1, (int) Math.ceil((double) info.minResizeHeight / cellHeight)));
        return lawpi;
    }
}
