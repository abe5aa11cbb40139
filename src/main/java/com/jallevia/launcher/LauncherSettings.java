/*
 * Supplies content URIs and the table schema for the launcher's favorites and workspace-screen
 * data. Table names are static fields of LauncherProvider chosen by
 * LauncherApplication.DISABLE_ALL_APPS; each nested init() sets the name and rebuilds the mutable
 * URIs. The static initializers build URIs from whatever name is set when the class loads, so init
 * must run before the URIs are used. The two favorites URIs differ only in their notify query
 * parameter.
 */
package com.jallevia.launcher;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Settings related utilities.
 */
public final class LauncherSettings {
    /**
     * Favorites.
     */
    public static final class Favorites implements BaseLauncherColumns {
        /** Container of the items that sit directly on a workspace page. */
        public static final int CONTAINER_DESKTOP = -100;
        /** Container of the items in the dock. */
        public static final int CONTAINER_HOTSEAT = -101;

        /** An app's launcher activity. */
        public static final int ITEM_TYPE_APPLICATION = 0;
        /** A shortcut an app created, or one of the launcher's own shortcuts. */
        public static final int ITEM_TYPE_SHORTCUT = 1;
        /**
         * Folder items; these type values are stored in the itemType column.
         */
        public static final int ITEM_TYPE_FOLDER = 2;
        /** A system app widget; the launcher's own widgets are type 5. */
        public static final int ITEM_TYPE_APPWIDGET = 4;

        /**
         * {@code Uri} triggers notifications when the data changes.
         */
        static Uri CONTENT_URI = Uri.parse("content://" +
            "com.model.x.launcher.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
            "?" + "notify" + "=true");
        
        /**
         * Built once at class load from a fixed authority and table name; init never rebuilds it.
         */
        static final Uri OLD_CONTENT_URI = Uri.parse("content://" +
            "com.android.launcher2.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
            "?" + "notify" + "=true");
        
        /**
         * Not final, because init rebuilds it after choosing the table name.
         */
        static Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" +
            "com.model.x.launcher.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
            "?" + "notify" + "=false");
        
        /**
         * Its path is fixed and does not depend on the chosen favorites table name.
         */
        final static Uri CONTENT_URI_GAME = Uri.parse("content://" +
            "com.model.x.launcher.settings" + "/" + "gameApps.db");
        
        static Uri getContentUri(long id) {
            return Uri.parse("content://" + "com.model.x.launcher.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
                    "/" + id + "?" + "notify" + "=false");
        }
        
        /**
         * With optional true, IF NOT EXISTS leaves an existing table alone; with false, an
         * existing table makes execSQL throw SQLException. New rows get appWidgetId -1 and
         * modified 0 by default.
         */
        public static void addTableToDb(SQLiteDatabase db, boolean optional) {
            db.execSQL("CREATE TABLE " + (optional ? " IF NOT EXISTS " : "") + LauncherProvider.TABLE_FAVORITES + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "title TEXT," +
                    "intent TEXT," +
                    "container INTEGER," +
                    "screen INTEGER," +
                    "cellX INTEGER," +
                    "cellY INTEGER," +
                    "spanX INTEGER," +
                    "spanY INTEGER," +
                    "itemType INTEGER," +
                    "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                    "isShortcut INTEGER," +
                    "iconType INTEGER," +
                    "iconPackage TEXT," +
                    "iconResource TEXT," +
                    "icon BLOB," +
                    "uri TEXT," +
                    "displayMode INTEGER," +
                    "appWidgetProvider TEXT," +
                    "modified INTEGER NOT NULL DEFAULT 0" +
                    ");");
        }
        
        public static void init(){
            // The table name must be set before the URIs below, since both are built from it.
            LauncherProvider.TABLE_FAVORITES = LauncherApplication.DISABLE_ALL_APPS ? "desktop_favorites" : "favorites";
            CONTENT_URI = Uri.parse("content://" +
                    "com.model.x.launcher.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
                    "?" + "notify" + "=true");
            CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" +
                    "com.model.x.launcher.settings" + "/" + LauncherProvider.TABLE_FAVORITES +
                    "?" + "notify" + "=false");
        }
    }

    /**
     * Workspace Screens.
     */
    final static class WorkspaceScreens implements ChangeLogColumns {
        /**
         * {@code Uri} triggers notifications when the data changes.
         */
        static Uri CONTENT_URI = Uri.parse("content://" + "com.model.x.launcher.settings" +
                "/" + LauncherProvider.TABLE_WORKSPACE_SCREENS + "?" + "notify" + "=true");
        
        public static void init(){
            // As in Favorites.init, the name is chosen first and the URI then rebuilt from it.
            LauncherProvider.TABLE_WORKSPACE_SCREENS = LauncherApplication.DISABLE_ALL_APPS ? "desktop_workspaceScreens" : "workspaceScreens";
            CONTENT_URI = Uri.parse("content://" + "com.model.x.launcher.settings" +
                    "/" + LauncherProvider.TABLE_WORKSPACE_SCREENS + "?" + "notify" + "=true");  
        }
    }

    /**
     * Declares no members of its own; it only carries the BaseColumns _ID and _COUNT names.
     */
    interface ChangeLogColumns extends BaseColumns {
    }
    
    /**
     * Launcher settings
     */
    interface BaseLauncherColumns extends ChangeLogColumns {
    }
}
