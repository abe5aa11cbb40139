package com.welrovan.theme.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One theme of the store: an installed theme package or an entry of the store server's catalogue.
 * Passed between the store screens as the "theme_data" extra.
 */
public class ThemeInfo implements Serializable {
    /**
     * Fixed version id for the serialized "theme_data" extra. Adding fields keeps older forms
     * readable while the id stays the same.
     */
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String name;
    /** Label of an installed package, as the package manager gives it. */
    public String label;
    public int index;
    public boolean isApplied;
    public boolean applyBroadcastSent;

    public int likeCount;
    public boolean isFavorite;
    public boolean isPrime;
    public boolean isOnlineTheme;
    public int category;

    public String previewUrl;
    public ArrayList<String> previewUrls = new ArrayList<>();
    /** Local preview image of a downloaded theme. */
    public String previewPath;
    public String downloadUrl;
    public String downloadDir;
    /** Archive size in MB. */
    public Double size = 0d;

    /** Drops what the adapters hung on this theme, so a released list holds no large data. */
    public void recycle() {
        // Only the preview URL list is emptied. All other fields keep their values.
        previewUrls.clear();
    }
}
