package com.welrovan.theme.store.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Storage of the store: the folders for themes and wallpapers, and the user's saved wallpapers.
 */
public final class StoreSetup {
    /**
     * The folder name starts with a dot. The path is built once, when the class loads.
     */
    public static String wallpaperPath = Environment.getExternalStorageDirectory().getPath() + "/.Wallpapers/";

    private StoreSetup() {
    }

    /** Makes sure the theme and wallpaper folders exist. */
    public static void init() {
        // The mkdirs results are not checked. It also returns false when the folder already
        // exists.
        new File(ThemeFileUtil.themePath).mkdirs();
        new File(wallpaperPath).mkdirs();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the saved wallpaper whose path (without extension) is given plus ".jpg". */
    public static boolean deleteJpg(String path) {
        return new File(path).delete();
    }

    public static boolean deletePng(String path) {
        return new File(path).delete();
    }

    /** Paths of the saved wallpaper images, newest first. */
    public static ArrayList<String> loadLocalWallpapers() {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder; an empty list is returned then.
        File[] files = new File(wallpaperPath).listFiles();
        if (files == null) {
            return paths;
        }
        // Sorted by modification time, newest first, before filtering, so the result keeps that
        // order.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                paths.add(f.getPath());
            }
        }
        return paths;
    }
}
