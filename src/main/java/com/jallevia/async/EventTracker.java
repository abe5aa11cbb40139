package com.jallevia.async;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics calls: every event goes to the Umeng agent. Tracking never breaks a caller,
 * so a failing agent is ignored.
 */
public class EventTracker {

    /** An event without a value. */
    public static void onEvent(Context context, String eventId) {
        // An event without a value is sent with an empty string, not null.
        onEvent(context, eventId, "");
    }

    /** An event with one value, e.g. which item of a menu was clicked. */
    public static void onEvent(Context context, String eventId, String value) {
        if (context == null || eventId == null) {
            return;
        }
        try {
            // Prefers the application context and falls back to the given one when it has none.
            MobclickAgent.onEvent(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    eventId, value == null ? "" : value);
        } catch (Throwable e) {
            // analytics must not break the caller
        }
    }

    /** An event whose value is its type, e.g. which setting was changed. */
    public static void onEventWithType(Context context, String eventId, String type) {
        onEvent(context, eventId, type);
    }
}
