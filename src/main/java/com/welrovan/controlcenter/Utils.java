package com.welrovan.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jallevia.launcher.Utilities;

/**
 * Small helpers of the control center.
 */
public final class Utils {
    /**
     * Every helper below shares this one private file, so a new key must not reuse "silent_mode",
     * "saved_volume" or a music player key.
     */
    private static final String PREFS = "control_center";

    private Utils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts activities from a context that may be no activity. */
    public static final class ActivityLauncher {
        private ActivityLauncher() {
        }

        /** Starts the intent in a new task; tells the user when no app handles it. */
        public static boolean startActivitySafely(Context context, Intent intent) {
            return Utilities.startActivitySafely(context, intent);
        }
    }

    /** The music player chosen for the music card, by package name. */
    public static final class MusicPlayerPrefs {
        private MusicPlayerPrefs() {
        }

        /** The saved value, or null when none is saved. */
        public static String getString(Context context, String key) {
            return prefs(context).getString(key, null);
        }

        public static void putString(Context context, String key, String value) {
            // apply() writes to disk in the background, but reads in this process see the new
            // value at once.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** Silent mode of the control center and the system volume it restores when it ends. */
    public static final class RingerVolumeHelper {
        private RingerVolumeHelper() {
        }

        /**
         * Only records the flag; nothing here changes the ringer.
         */
        public static void setSilentMode(Context context, boolean silent) {
            prefs(context).edit().putBoolean("silent_mode", silent).apply();
        }

        public static boolean isSilentMode(Context context) {
            return prefs(context).getBoolean("silent_mode", false);
        }

        /**
         * Overwrites any earlier value, so only one volume is kept for silent mode to restore.
         */
        public static void saveVolume(Context context, int volume) {
            prefs(context).edit().putInt("saved_volume", volume).apply();
        }

        /** The volume saved when silent mode began; 5 when none was saved. */
        public static int getSavedVolume(Context context) {
            return prefs(context).getInt("saved_volume", 5);
        }
    }
}
