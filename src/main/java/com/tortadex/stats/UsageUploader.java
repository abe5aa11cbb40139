package com.tortadex.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends usage events of the effects and wallpapers screens to analytics.
 */
public final class UsageUploader {
    private UsageUploader() {
    }

    public static void onEvent(Context context, String event) {
        // A null context drops the event instead of passing it to the analytics SDK.
        if (context == null) return;
        MobclickAgent.onEvent(context, event);
    }

    /** Sends the event with one value, e.g. the name of the wallpaper in use. */
    public static void upload(Context context, String event, String value) {
        // The same null rule applies as for onEvent.
        if (context == null) return;
        MobclickAgent.onEvent(context, event, value);
    }
}
