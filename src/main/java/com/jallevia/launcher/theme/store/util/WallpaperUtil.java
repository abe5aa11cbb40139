package com.jallevia.launcher.theme.store.util;

import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store server's wallpaper catalogue for the lottery.
 */
public final class WallpaperUtil {
    private WallpaperUtil() {
    }

    /** The catalogue JSON ({"wallpapers":[...]}), or null when the server can't be reached. */
    public static String getOnLineWallpaperConfig() {
        return WpaperConfigService.getWallpaperConfig();
    }

    /** The wallpapers of a catalogue JSON; an unreadable catalogue gives what was read before the fault. */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String config) {
        List<WallpaperDataBeans> list = new ArrayList<>();
        try {
            // A null or malformed config, or one without a "wallpapers" array, throws here and
            // gives an empty list.
            JSONArray wallpapers = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                // An entry that is not an object throws and ends the loop, but the wallpapers
                // before it stay in the list.
                JSONObject w = wallpapers.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
                // optString gives "" rather than null for a missing name or url.
                bean.WallpaperName = w.optString("name");
                bean.WallpaperUri = w.optString("url");
                bean.WallpaperThumbUri = w.optString("thumb", bean.WallpaperUri);
                list.add(bean);
            }
        } catch (Exception e) {
            // Only printed, so a caller can't tell a broken catalogue from an empty one.
            e.printStackTrace();
        }
        return list;
    }
}
