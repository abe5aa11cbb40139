package com.da.config.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Writes values into named preference files. saveInt applies at once; putInt and remove gather
 * changes per file until commit writes them in one go.
 */
public final class PrefEditor {
    private static PrefEditor instance;
    private final Context context;
    /**
     * One pending editor per file name. It stays here until commit is called for that file.
     */
    private final HashMap<String, SharedPreferences.Editor> pending = new HashMap<>();

    private PrefEditor(Context context) {
        // The application context is kept because the singleton lives as long as the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized PrefEditor getInstance(Context context) {
        if (instance == null) {
            instance = new PrefEditor(context);
        }
        return instance;
    }

    /**
     * Writes directly, so it neither sees nor flushes changes gathered by putInt or remove.
     */
    public void saveInt(String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public synchronized PrefEditor putInt(String file, String key, int value) {
        editor(file).putInt(key, value);
        return this;
    }

    public synchronized PrefEditor remove(String file, String key) {
        editor(file).remove(key);
        return this;
    }

    /** Writes the changes gathered for the file; returns false when there were none or the write failed. */
    public synchronized boolean commit(String file) {
        // The editor is taken out before it commits, so a failed commit drops its changes rather
        // than keeping them for later.
        SharedPreferences.Editor editor = pending.remove(file);
        return editor != null && editor.commit();
    }

    private SharedPreferences.Editor editor(String file) {
        SharedPreferences.Editor editor = pending.get(file);
        if (editor == null) {
            editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            pending.put(file, editor);
        }
        return editor;
    }
}
