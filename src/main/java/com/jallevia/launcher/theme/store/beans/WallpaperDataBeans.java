package com.jallevia.launcher.theme.store.beans;

/**
 * One wallpaper of the store server's catalogue as the lottery draws it.
 */
public class WallpaperDataBeans {
    /**
     * All three start null; getOnLineWallpaperUri fills them, and the thumbnail falls back to the
     * full image.
     */
    public String WallpaperName;
    /** Full-size image. */
    public String WallpaperUri;
    /** Thumbnail. */
    public String WallpaperThumbUri;
}
