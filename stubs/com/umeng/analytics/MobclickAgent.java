// Stand-in for Umeng analytics' MobclickAgent (not served): keeps every event, page and error it is
// given in memory, in order, so the app runs without the vendor SDK and the events can be read back.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static final String TAG = "MobclickAgent";
    private static final List<String> EVENTS = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    /** Everything recorded so far, oldest first: "event id value", "resume Class", "error text"... */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    private static synchronized void keep(String entry) {
        EVENTS.add(entry);
        Log.d(TAG, entry);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        keep("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        keep("event " + eventId + " " + value);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        keep("event " + eventId + " " + values);
    }

    public static void onResume(Context context) {
        keep("resume " + context.getClass().getName() + " " + pageMode);
    }

    public static void onPause(Context context) {
        keep("pause " + context.getClass().getName() + " " + pageMode);
    }

    public static void reportError(Context context, String error) {
        keep("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        keep("error " + Log.getStackTraceString(error));
    }

    /** Called before the process kills itself: the kept events end with a kill mark. */
    public static void onKillProcess(Context context) {
        keep("kill " + (context != null ? context.getPackageName() : ""));
    }
}
