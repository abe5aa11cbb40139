package com.welrovan.theme.store.util;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded themes are kept: each theme archive is unzipped into its own folder under
 * {@link #themePath}.
 */
public final class ThemeFileUtil {
    public static String themePath = Environment.getExternalStorageDirectory().getPath() + "/.Themes/";

    private ThemeFileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void removeFile(String path) {
        if (path != null) {
            // The delete result is ignored. A missing file, or a folder that is not empty, stays
            // without notice.
            new File(path).delete();
        }
    }
}
