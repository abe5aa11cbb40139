package com.midelor.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks of what the launcher may show outside its own window. (The favorites table's settings
 * are com.jallevia.launcher.LauncherSettings.)
 */
public class LauncherSettings {

    /** Whether the launcher may draw over other apps (always before Android 6). */
    public static boolean canDrawOverlays(Context context) {
        // Short-circuits before Android 6, where Settings.canDrawOverlays does not exist.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Whether the sidebar's drag handle can be shown over other apps: it needs the overlay
     * permission.
     */
    public static boolean isSidebarAvailable(Context context) {
        // The overlay permission is the only condition.
        return canDrawOverlays(context);
    }
}
