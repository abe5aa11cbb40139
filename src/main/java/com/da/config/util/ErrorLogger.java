package com.da.config.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Trace and error reporting of the ad code: log() notes where it was called from; logEvent sends
 * one value to analytics.
 */
public final class ErrorLogger {
    private static final String TAG = "DaConfig";

    private ErrorLogger() {
    }

    /** Writes a debug line naming the calling method and line. */
    public static void log() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 is getStackTrace, 1 is this method, 2 its caller (3 when called through AdEventLogger)
        int i = stack.length > 3 && stack[2].getClassName().startsWith("com.da.config.util.") ? 3 : 2;
        // Guards against a stack too short to hold a caller; then nothing is written.
        if (stack.length > i) {
            StackTraceElement caller = stack[i];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    public static void logEvent(Context context, String event, String value) {
        // A null context sends no event.
        if (context == null) return;
        MobclickAgent.onEvent(context, event, value);
    }
}
