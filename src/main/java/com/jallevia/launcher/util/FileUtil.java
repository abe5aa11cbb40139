package com.jallevia.launcher.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the launcher keeps its files: a folder of its own on the shared storage (the app's
 * external files folder, or its private files where there is no shared storage).
 */
public class FileUtil {
    /** The folder of downloaded themes (the same one the theme store uses). */
    public static final String THEME_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/.Themes/";

    /** The launcher's own folder, created when missing. */
    public static String getBasePath() {
        // Fallback order: external files folder, then private files, then a ".launcher" folder on
        // shared storage when no application could be found.
        Context context = currentApplication();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        // Reached when there is no application context or it returns no folder.
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), ".launcher");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** The folder that holds one sub-folder per backup. */
    public static String getBaseBackupPath() {
        File dir = new File(getBasePath(), "backup");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Looks up the running application by reflection; null when the lookup fails in any way.
     */
    static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
