package com.da.config.remote;

import android.content.Context;

import com.da.config.net.AsyncRequest;
import com.da.config.service.DaMixggIntentService;

/**
 * Keeps the stored remote config fresh: fetch downloads it again in the background once the
 * stored copy is older than {@link #REFRESH_MS}.
 */
public final class RemoteConfig {
    static final long REFRESH_MS = 6 * 3600000L;
    private static volatile boolean fetching;

    private RemoteConfig() {
    }

    public static void fetch(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (fetching) return;
        if (System.currentTimeMillis() - DaMixggIntentService.getConfigTime(app) < REFRESH_MS) return;
        fetching = true;
        AsyncRequest.execute(() -> DaMixggIntentService.fetchConfig(app), () -> fetching = false);
    }
}
