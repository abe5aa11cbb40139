package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the home screen: a system app widget (ITEM_TYPE_APPWIDGET), or one of the
 * launcher's own widgets (type 5), which LauncherKKWidgetHost knows by its fixed appWidgetId.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    /** The id from the AppWidgetHost, or the fixed id of a launcher widget (8015 and up, -1000 to -1002 for the pickers). */
    public int appWidgetId = -1;

    /** The provider of a system widget. */
    public ComponentName providerName;

    /** The view that shows the widget while it is on a page. */
    public AppWidgetHostView hostView;

    /**
     * For the launcher's own widgets: there is no provider, so providerName stays null.
     */
    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        // A provider always means a system widget. loadWorkspace sets itemType again after using
        // this constructor.
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        // A launcher widget stores no provider column; loadWorkspace reads a null provider back as
        // that kind of widget.
        if (providerName != null) {
            // flattenToString is the form loadWorkspace turns back into a name with
            // ComponentName.unflattenFromString.
            values.put("appWidgetProvider", providerName.flattenToString());
        }
    }
}
