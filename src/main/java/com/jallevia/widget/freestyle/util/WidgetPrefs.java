package com.jallevia.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Settings of each free-style widget, kept per widget id. The app list is stored twice: the
 * saved list, and a working list ({@code temp}) that the app chooser fills while the widget is
 * being edited.
 */
public final class WidgetPrefs {
    public static final String STYLE_CHOSEN_KEY = "style_chosen";
    public static final String REPLACE_EXISTING_KEY = "replace_existing";
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";

    /** Shape ids as saved by {@link #saveShapeType}. */
    public static final int SHAPE_RING = 101;
    public static final int SHAPE_HEART = 102;

    /**
     * All widgets share one file. Every key ends in the widget id.
     */
    private static final String PREFS = "free_style_widget";

    private WidgetPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved shape id ({@link #SHAPE_RING}, {@link #SHAPE_HEART}), or 0 for a new widget. */
    public static int getShapeId(Context context, int widgetId) {
        // 0 cannot clash with a real shape, since those are 101 and 102.
        return prefs(context).getInt("shape_" + widgetId, 0);
    }

    public static void saveShapeType(Context context, int widgetId, int shapeType) {
        prefs(context).edit().putInt("shape_" + widgetId, shapeType).apply();
    }

    /** The style (0 ring, 1 heart) the widget was made with. */
    public static void saveShapeKind(Context context, int widgetId, int style) {
        prefs(context).edit().putInt("style_" + widgetId, style).apply();
    }

    /** How many slots the shape has; 0 when never saved. */
    public static int getAppCount(Context context, int widgetId) {
        return prefs(context).getInt("count_" + widgetId, 0);
    }

    public static void saveAppCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt("count_" + widgetId, count).apply();
    }

    /** Size of the widget in percent, 30 to 100. */
    public static int getWidgetScale(Context context, int widgetId) {
        // 80 percent when never saved.
        return prefs(context).getInt("scale_" + widgetId, 80);
    }

    public static void saveWidgetScale(Context context, int widgetId, int scale) {
        prefs(context).edit().putInt("scale_" + widgetId, scale).apply();
    }

    /** Width in cells, 2 to 4. */
    public static int getWidgetWidth(Context context, int widgetId) {
        return prefs(context).getInt("width_" + widgetId, 4);
    }

    /** Height in cells, 2 to 4. */
    public static int getWidgetHeight(Context context, int widgetId) {
        return prefs(context).getInt("height_" + widgetId, 4);
    }

    public static boolean getShowAppName(Context context, int widgetId) {
        // Names are shown unless turned off.
        return prefs(context).getBoolean("show_name_" + widgetId, true);
    }

    public static void saveShowAppName(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean("show_name_" + widgetId, show).apply();
    }

    /**
     * The apps of the slots in order, null for an empty slot; null when no list was saved.
     */
    public static ArrayList<FreeStyleAppInfo> getAppList(Context context, int widgetId, boolean temp) {
        // Null means no list was ever saved. An empty list means one was saved with no apps.
        String flat = prefs(context).getString(appsKey(widgetId, temp), null);
        if (flat == null) {
            return null;
        }
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<FreeStyleAppInfo>();
        // A list holding only one empty slot is also saved as "", so it reads back as no slots.
        // getApp treats missing slots as empty anyway.
        if (flat.isEmpty()) {
            return apps;
        }
        // Limit -1 keeps trailing empty entries, so empty slots at the end keep their places.
        // "p/.A;;" gives an app and two empty slots.
        for (String entry : flat.split(";", -1)) {
            // An entry that does not parse, including "", becomes an empty slot.
            ComponentName component = ComponentName.unflattenFromString(entry);
            apps.add(component == null ? null : new FreeStyleAppInfo(component));
        }
        return apps;
    }

    public static void saveAppList(Context context, int widgetId, java.util.List<FreeStyleAppInfo> apps, boolean temp) {
        ArrayList<String> entries = new ArrayList<String>();
        for (FreeStyleAppInfo app : apps) {
            // An empty slot is saved as "", which keeps the positions of the slots after it.
            entries.add(app == null ? "" : app.getComponent().flattenToString());
        }
        prefs(context).edit().putString(appsKey(widgetId, temp), TextUtils.join(";", entries)).apply();
    }

    private static String appsKey(int widgetId, boolean temp) {
        // The working list has its own key, so editing leaves the saved list alone.
        return (temp ? "apps_temp_" : "apps_") + widgetId;
    }
}
