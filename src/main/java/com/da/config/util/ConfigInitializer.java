package com.da.config.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.da.config.net.NetworkMonitorBase;

/**
 * Screen metrics (portrait values) and network state of the device, read once by init before ads
 * load and the store screens lay out their grids.
 */
public final class ConfigInitializer {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;
    /** Pixels per dp, the factor the store grids turn their dp gaps into px with. */
    public static float scale = 1f;
    /** One dp in pixels, the unit grid gaps are counted in. */
    public static float spacing = 1f;
    private static NetworkMonitorBase networkMonitor;

    private ConfigInitializer() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create and start two monitors.
     */
    public static synchronized void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side becomes the width and the longer the height, so the values are portrait
        // in any orientation. A 2400×1080 landscape screen gives 1080×2400.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        scale = dm.density;
        spacing = dm.density;
        // The monitor is made and started once per process; later calls only refresh the metrics.
        if (networkMonitor == null) {
            networkMonitor = NetworkMonitorBase.create();
            try {
                networkMonitor.start(context);
            } catch (SecurityException e) {
                // without ACCESS_NETWORK_STATE no network is ever reported
            }
        }
    }

    /** False until init has run and a network has become available. */
    public static boolean isNetworkAvailable() {
        return networkMonitor != null && networkMonitor.hasNetwork();
    }
}
