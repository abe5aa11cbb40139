/*
 * Fetches the live wallpaper catalogue as JSON on a worker thread and fills the task's own
 * category and wallpaper lists in doInBackground. It then passes those same two list objects to
 * the listener on the UI thread in onPostExecute. The listener must be set before execute, because
 * it is read only once the work has ended.
 */
package com.tortadex.wallpaper;

import android.os.AsyncTask;

import com.tortadex.category.CategoryItem;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the live wallpaper catalogue off the UI thread and hands its wallpapers and categories to
 * the listener; an unreachable or broken catalogue gives empty lists.
 */
public class WallpaperLoadTask extends AsyncTask<Void, Void, Void> {

    public interface WallpaperLoadListener {
        void onLoaded(ArrayList<WallpaperItem> wallpapers, ArrayList<CategoryItem> categoryItems);
    }

    /**
     * Null means the loaded lists are dropped without anyone being told.
     */
    private WallpaperLoadListener listener;
    private final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private final ArrayList<CategoryItem> categories = new ArrayList<>();

    public void setListener(WallpaperLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String json = WpaperConfigService.getLiveWallpaperConfig();
        // With no config text the listener is still called, with two empty lists.
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray cats = root.optJSONArray("categories");
            // optJSONArray gives null for a missing key, and the null test in the loop condition
            // lets a catalogue without categories still load its wallpapers.
            for (int i = 0; cats != null && i < cats.length(); i++) {
                JSONObject c = cats.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                item.id = c.optInt("id");
                item.name = c.optString("name");
                categories.add(item);
            }
            JSONArray items = root.optJSONArray("wallpapers");
            for (int i = 0; items != null && i < items.length(); i++) {
                wallpapers.add(WallpaperItem.fromJson(items.getJSONObject(i)));
            }
        } catch (Exception e) {
            // Any parse failure empties both lists, so the listener never sees half a catalogue.
            wallpapers.clear();
            categories.clear();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.onLoaded(wallpapers, categories);
        }
    }
}
