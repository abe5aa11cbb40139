package com.da.config.remote;

import android.content.Context;

import com.da.config.service.DaMixggIntentService;

/**
 * Keeps the stored remote config fresh: fetch starts the download service once the stored copy is
 * older than {@link #REFRESH_MS}. The service reads the config's address when it runs, after the
 * application's start has set it.
 */
public final class RemoteConfig {
    /**
     * Six hours: 6 × 3,600,000 ms = 21,600,000 ms.
     */
    static final long REFRESH_MS = 6 * 3600000L;
    private RemoteConfig() {
    }

    public static void fetch(Context context) {
        // The application context holds no activity; the given one is used where it is null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // With no stored config the time is 0, so the first call always starts a download.
        if (System.currentTimeMillis() - DaMixggIntentService.getConfigTime(app) < REFRESH_MS) return;
        DaMixggIntentService.start(app);
    }
}
