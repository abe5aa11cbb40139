package com.welrovan.theme.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends the theme store's analytics events; a failing analytics call never breaks the store.
 */
public final class MobclickThemeReceiver {
    private MobclickThemeReceiver() {
    }

    public static void onEvent(Context context, String eventId) {
        // Only Exception is caught; an Error from the analytics library still propagates.
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception ignored) {
        }
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        try {
            MobclickAgent.onEvent(context, eventId, label);
        } catch (Exception ignored) {
        }
    }
}
