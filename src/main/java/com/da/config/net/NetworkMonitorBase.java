package com.da.config.net;

import android.content.Context;

/**
 * Follows whether the device has a usable network once started.
 */
public abstract class NetworkMonitorBase {
    /** The monitor for this platform, not started yet. */
    public static NetworkMonitorBase create() {
        // Each call makes a new monitor, so callers keep one and start it once.
        return new NetworkStateMonitor();
    }

    public abstract void start(Context context);

    public abstract boolean hasNetwork();
}
