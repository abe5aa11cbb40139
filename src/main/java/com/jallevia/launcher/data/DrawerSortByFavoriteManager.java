package com.jallevia.launcher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jallevia.launcher.AllAppsList;
import com.jallevia.launcher.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts how often each app is started from the launcher (its own small database), so apps can be
 * listed most used first: the App Library's suggestions and recents, the quick search's recent
 * apps, and the "rarely used" tidy-up, which keeps the used apps out of that folder.
 */
public class DrawerSortByFavoriteManager {
    private static final String DB_NAME = "favorite_apps.db";
    private static final String TABLE = "favorite";
    /** An app started within this time counts as used when the desktop is tidied. */
    static final long RECENT_USE_MS = 30L * 24 * 60 * 60 * 1000;

    private static DrawerSortByFavoriteManager sInstance;

    private final Context mContext;
    private final DbHelper mHelper;

    /** One counted app. */
    public static class SortFavorite {
        public String mComponent;
        public String mPackage;
        public int mCount;
        public long mLastTime;
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1. onUpgrade drops the table, so raising the version loses every count.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // component is the flattened ComponentName and the key. Lookups here compare against
            // flattenToString() of the app.
            db.execSQL("CREATE TABLE " + TABLE + " (component TEXT PRIMARY KEY, package TEXT NOT NULL,"
                    + " count INTEGER NOT NULL DEFAULT 0, last_time INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private DrawerSortByFavoriteManager(Context context) {
        mContext = appContext(context);
        mHelper = new DbHelper(mContext);
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The manager of the running application (a new one when the application changed). */
    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        // A manager from another application context is replaced, so each manager's database
        // helper follows the current application.
        if (sInstance == null || sInstance.mContext != appContext(context)) {
            sInstance = new DrawerSortByFavoriteManager(context);
        }
        return sInstance;
    }

    /** Counts one start of the app. */
    public synchronized void insertOrUpdate(ComponentName component) {
        if (component == null) {
            return;
        }
        insertOrUpdate(component, System.currentTimeMillis());
    }

    synchronized void insertOrUpdate(ComponentName component, long time) {
        // Update first and insert only when no row matched. Being synchronized keeps two calls
        // from both inserting the same key.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String flat = component.flattenToString();
        SQLiteStatement update = db.compileStatement(
                "UPDATE " + TABLE + " SET count = count + 1, last_time = ? WHERE component = ?");
        boolean updated;
        try {
            update.bindLong(1, time);
            update.bindString(2, flat);
            updated = update.executeUpdateDelete() > 0;
        } finally {
            update.close();
        }
        if (!updated) {
            ContentValues values = new ContentValues();
            values.put("component", flat);
            values.put("package", component.getPackageName());
            // A first start begins at 1, the same as one increment.
            values.put("count", 1);
            values.put("last_time", time);
            db.insert(TABLE, null, values);
        }
    }

    private synchronized List<SortFavorite> query(String selection, String[] args, int limit) {
        List<SortFavorite> list = new ArrayList<SortFavorite>();
        Cursor c = mHelper.getReadableDatabase().query(TABLE,
                new String[]{"component", "package", "count", "last_time"}, selection, args, null, null,
                "count DESC, last_time DESC", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (c.moveToNext()) {
                SortFavorite f = new SortFavorite();
                f.mComponent = c.getString(0);
                f.mPackage = c.getString(1);
                f.mCount = c.getInt(2);
                f.mLastTime = c.getLong(3);
                list.add(f);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The flattened components of the counted apps, most used first (ties: most recently
     * used first); at most limit of them, all when limit is not positive.
     */
    public List<String> getRecentsFavoriteList(int limit) {
        ArrayList<String> list = new ArrayList<String>();
        for (SortFavorite f : query(null, null, limit)) {
            list.add(f.mComponent);
        }
        return list;
    }

    /**
     * The apps of the list that are in use: started within the last 30 days, most used first.
     */
    public List<SortFavorite> getSortFavorite(AllAppsList apps) {
        return getSortFavorite(apps, System.currentTimeMillis());
    }

    List<SortFavorite> getSortFavorite(AllAppsList apps, long now) {
        Set<String> installed = new HashSet<String>();
        if (apps != null) {
            // A snapshot of apps.data is iterated. Apps without a component can't match any row.
            for (AppInfo info : new ArrayList<AppInfo>(apps.data)) {
                if (info.componentName != null) {
                    installed.add(info.componentName.flattenToString());
                }
            }
        }
        List<SortFavorite> used = new ArrayList<SortFavorite>();
        // Rows used before the 30-day window are left out. Rows of apps not in the list, e.g.
        // uninstalled ones, are dropped afterwards.
        for (SortFavorite f : query("last_time >= ?", new String[]{String.valueOf(now - RECENT_USE_MS)}, 0)) {
            if (installed.contains(f.mComponent)) {
                used.add(f);
            }
        }
        return used;
    }
}
