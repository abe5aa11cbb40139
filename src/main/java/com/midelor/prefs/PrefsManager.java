package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallevia.launcher.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes named SharedPreferences files. The set* calls write at once; the put* calls
 * collect changes per file until commit(name) or commitAll().
 */
public class PrefsManager {
    private static PrefsManager sInstance;

    private final Context mContext;
    private final Map<String, SharedPreferences.Editor> mPending = new HashMap<String, SharedPreferences.Editor>();

    private PrefsManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefsManager(context);
        }
        return sInstance;
    }

    /** The file name of the app's default preferences (what PreferenceManager reads). */
    public static String getDefaultPreferencesName(Context context) {
        // For package a.b this is "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setString(String name, String key, String value) {
        // apply updates memory at once and writes the file in the background.
        prefs(name).edit().putString(key, value).apply();
    }

    public void setBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public void setInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    /**
     * The sidebar widgets in display order, ';'-separated; all widgets while none was saved.
     */
    public String getSidebarConfig(String name, String key) {
        // The default is, for example, "weather;recent;calendar;clock;theme;wallpaper". Only the
        // first entry depends on IS_OS14_LAUNCHER.
        String def = (Utilities.IS_OS14_LAUNCHER ? "weather_os14" : "weather") + ";recent;calendar;clock;theme;wallpaper";
        return prefs(name).getString(key, def);
    }

    /**
     * One editor per file, reused until that file is committed, so the put calls accumulate in it.
     */
    private synchronized SharedPreferences.Editor editor(String name) {
        SharedPreferences.Editor editor = mPending.get(name);
        if (editor == null) {
            editor = prefs(name).edit();
            mPending.put(name, editor);
        }
        return editor;
    }

    /**
     * Returns this so calls can be chained.
     */
    public PrefsManager putInt(String name, String key, int value) {
        editor(name).putInt(key, value);
        return this;
    }

    public PrefsManager putLong(String name, String key, long value) {
        editor(name).putLong(key, value);
        return this;
    }

    public PrefsManager putFloat(String name, String key, float value) {
        editor(name).putFloat(key, value);
        return this;
    }

    /** Writes the changes collected for one file. */
    public synchronized void commit(String name) {
        // Removed before committing, so the next put on this file starts a fresh editor.
        SharedPreferences.Editor editor = mPending.remove(name);
        if (editor != null) {
            // commit writes synchronously on the caller's thread.
            editor.commit();
        }
    }

    /** Writes the changes collected for every file. */
    public synchronized void commitAll() {
        // Every file is written, and only then are the pending editors dropped.
        for (SharedPreferences.Editor editor : mPending.values()) {
            editor.commit();
        }
        mPending.clear();
    }
}
