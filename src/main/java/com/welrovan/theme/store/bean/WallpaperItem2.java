package com.welrovan.theme.store.bean;

import java.io.Serializable;

/**
 * One wallpaper of the store server's catalogue; passed to the detail screen as the
 * "wallpaper_data" extra.
 */
public class WallpaperItem2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** Full-size image. */
    public String url;
    /** Thumbnail shown in lists. */
    public String imageUrl;
    /** Where the downloaded image is kept. */
    public String filePath;
    public int category;
    public boolean isPrime;

    public void release() {
        filePath = null;
    }
}
