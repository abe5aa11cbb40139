package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's theme data kept by the store: favorites and like counts per theme name, and the
 * applied theme.
 */
public final class FavoriteStore {
    /**
     * Per-theme keys are "like_", "favorite_" or "package_" plus the theme name or folder. A name
     * is therefore used verbatim inside a key.
     */
    private static final String PREFS = "theme_favorite";
    private static final String KEY_FAVORITES = "favorite_packages";

    private FavoriteStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored like count of the theme, or defCount when none is stored. */
    public static int getLikeCount(Context context, String name, int defCount) {
        return prefs(context).getInt("like_" + name, defCount);
    }

    public static void setLikeCount(Context context, String name, int count) {
        prefs(context).edit().putInt("like_" + name, count).apply();
    }

    /**
     * This flag is independent of the package set that addFavorite keeps; changing one does not
     * update the other.
     */
    public static boolean isFavorite(Context context, String name) {
        return prefs(context).getBoolean("favorite_" + name, false);
    }

    public static void setFavorite(Context context, String name, boolean favorite) {
        prefs(context).edit().putBoolean("favorite_" + name, favorite).apply();
    }

    /** Adds the theme's package to the favorites the mine tab lists. */
    public static void addFavorite(Context context, ThemeInfo theme) {
        // The set returned by getStringSet must not be modified, and storing the same instance
        // back may not be saved, so a copy is edited.
        Set<String> set = new HashSet<>(prefs(context).getStringSet(KEY_FAVORITES, new HashSet<String>()));
        // Adding a package twice keeps one entry; removing an absent one changes nothing.
        set.add(theme.packageName);
        prefs(context).edit().putStringSet(KEY_FAVORITES, set).apply();
    }

    public static void removeFavorite(Context context, ThemeInfo theme) {
        Set<String> set = new HashSet<>(prefs(context).getStringSet(KEY_FAVORITES, new HashSet<String>()));
        set.remove(theme.packageName);
        prefs(context).edit().putStringSet(KEY_FAVORITES, set).apply();
    }

    /** Package of the applied theme; null before any theme was applied. */
    public static String getThemePackage(Context context) {
        return prefs(context).getString("theme_package", null);
    }

    public static void saveThemePackage(Context context, String packageName) {
        // Separate from "theme_name"; setAppliedThemeName does not change this value.
        prefs(context).edit().putString("theme_package", packageName).apply();
    }

    /** Package of the theme downloaded into the folder under the theme path; null when unknown. */
    public static String getDownloadedPackage(Context context, String folder) {
        return prefs(context).getString("package_" + folder, null);
    }

    public static void setDownloadedPackage(Context context, String folder, String packageName) {
        prefs(context).edit().putString("package_" + folder, packageName).apply();
    }

    /** Name of the applied downloaded theme (its folder under the theme path). */
    public static void setAppliedThemeName(Context context, String name) {
        // Stored under "theme_name", which none of the getters here read.
        prefs(context).edit().putString("theme_name", name).apply();
    }
}
