package com.tortadex.wallpaper;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A live wallpaper of the store's catalogue, or one the user keeps in "mine".
 */
public class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** Full-size image. */
    public String url;
    public String thumbUrl;
    public int category;
    private int popularity;

    public int getPopularity() {
        return popularity;
    }

    /** Reads one catalogue entry: name, url, thumb, category, popularity. */
    static WallpaperItem fromJson(JSONObject json) {
        WallpaperItem item = new WallpaperItem();
        item.name = json.optString("name");
        item.url = json.optString("url");
        // Without a thumb, the full-size image is used. A missing name or url reads as an empty
        // string.
        item.thumbUrl = json.optString("thumb", item.url);
        item.category = json.optInt("category");
        // A missing category or popularity reads as 0.
        item.popularity = json.optInt("popularity");
        return item;
    }
}
