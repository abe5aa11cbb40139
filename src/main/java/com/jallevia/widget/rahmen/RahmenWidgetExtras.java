package com.jallevia.widget.rahmen;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * What the photo-frame widget and the workspace share: the broadcast that asks for the widget to
 * be placed, and the files and settings of each frame. The picked photo waits as the "pending"
 * frame until the widget is placed, and then becomes the frame of that widget id.
 */
public final class RahmenWidgetExtras {
    public static final String ACTION_CREATE_WIDGET = "com.jallevia.widget.rahmen.ACTION_CREATE_WIDGET";
    public static final String EXTRA_WIDGET_ID = "appWidgetId";
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    /**
     * Used when no id was given.
     */
    public static final int DEFAULT_WIDGET_ID = -1;

    private static final String PENDING = "pending";

    private RahmenWidgetExtras() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("photo_frame_widget", Context.MODE_PRIVATE);
    }

    static File photoFile(Context context, String name) {
        // Photos live in the app's own files directory, named by widget id or "pending".
        return new File(context.getFilesDir(), "frame_" + name + ".jpg");
    }

    static File pendingPhoto(Context context) {
        return photoFile(context, PENDING);
    }

    /** The photo of a placed widget. */
    static File photoOf(Context context, int widgetId) {
        return photoFile(context, String.valueOf(widgetId));
    }

    /** The frame colour of a placed widget. */
    static int frameColorOf(Context context, int widgetId) {
        // White when no colour was saved.
        return prefs(context).getInt("color_" + widgetId, 0xFFFFFFFF);
    }

    static void savePending(Context context, int frameColor) {
        prefs(context).edit().putInt("color_" + PENDING, frameColor).apply();
    }

    /** Gives the pending photo and frame to the widget just placed under this id. */
    public static void onWidgetAdded(Context context, int widgetId) {
        File pending = pendingPhoto(context);
        if (pending.exists()) {
            File target = photoOf(context, widgetId);
            // An older photo under this id is removed first, so a failed rename cannot leave a
            // former widget's photo behind.
            target.delete();
            pending.renameTo(target);
        }
        SharedPreferences prefs = prefs(context);
        // The colour is written after the photo is moved, so a frame reloading on this key finds
        // its photo. The pending colour is removed; without one, white is used.
        prefs.edit().putInt("color_" + widgetId, prefs.getInt("color_" + PENDING, 0xFFFFFFFF))
                .remove("color_" + PENDING).apply();
    }
}
