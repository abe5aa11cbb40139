package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The eye protection settings: whether the warm screen filter is on and how strong it is.
 */
public final class EyeProtectionUtils {
    /** Broadcast that makes the launcher show or hide the filter as the setting says. */
    public static final String ACTION_EYE_PROTECTION_MODE = "com.model.x.launcher.ACTION_EYE_PROTECTION_MODE";
    private static final String KEY_ON = "pref_eye_protection_mode";
    private static final String KEY_LEVEL = "pref_eye_protection_level";
    /**
     * Cached once from the application context, so no activity is kept alive and later contexts
     * are ignored.
     */
    private static SharedPreferences prefs;

    private EyeProtectionUtils() {
    }

    /** Loads the settings; the other methods do it themselves when it was not done. */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    public static boolean isEyeProtectionOn(Context context) {
        init(context);
        return prefs.getBoolean(KEY_ON, false);
    }

    public static void setEyeProtectionOn(Context context, boolean on) {
        init(context);
        prefs.edit().putBoolean(KEY_ON, on).apply();
    }

    /** Strength of the filter, 0-100; 40 until the user chose. */
    public static int getLevel(Context context) {
        init(context);
        // The default of 40 is also what the activity's bar shows at first.
        return prefs.getInt(KEY_LEVEL, 40);
    }

    public static void setLevel(Context context, int level) {
        init(context);
        // Clamped to 0-100: 150 is stored as 100 and -5 as 0.
        prefs.edit().putInt(KEY_LEVEL, Math.max(0, Math.min(100, level))).apply();
    }
}
