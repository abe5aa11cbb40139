package com.jallevia.launcher.util;

import android.util.Log;

/** Debug log lines under a tag of the caller's choice. */
public class Slog {
    public static void logdebug(String tag, String message) {
        // A null message is logged as the text "null" instead of being passed on.
        Log.d(tag, message == null ? "null" : message);
    }
}
