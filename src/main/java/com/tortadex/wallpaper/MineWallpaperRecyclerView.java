package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.tortadex.prefs.AppPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The live wallpapers the user keeps ("mine"), stored as a JSON array in AppPreferences.
 */
public class MineWallpaperRecyclerView extends WallpaperRecyclerView {
    private final ArrayList<WallpaperItem> mine = new ArrayList<>();

    public MineWallpaperRecyclerView(Context context) {
        super(context);
    }

    public MineWallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the kept wallpapers; broken data reads as none. */
    public void initData() {
        // Clearing first stops a second call from appending to the earlier list.
        mine.clear();
        try {
            JSONArray array = new JSONArray(AppPreferences.getMineWallpaperData(getContext()));
            for (int i = 0; i < array.length(); i++) {
                mine.add(WallpaperItem.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // Any failure drops the entries read so far, so the result is either the whole list or
            // none.
            mine.clear();
        }
    }

    /** Shows what initData read. */
    public void loadData() {
        // If initData has not run, this shows an empty grid.
        setWallpapers(mine);
    }
}
