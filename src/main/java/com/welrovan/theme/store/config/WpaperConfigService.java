package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.util.StoreSetup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the wallpaper catalogue ({"wallpapers":[...]}) from the store server named by
 * {@link ThemeConfigService#SERVER_PROPERTY}, and the wallpaper images themselves.
 */
public final class WpaperConfigService {
    private static final String WALLPAPERS_FILE = "wallpapers.json";
    private static final String LIVE_WALLPAPERS_FILE = "live_wallpapers.json";

    private static String wallpaperConfig;

    private WpaperConfigService() {
    }

    /** The raw catalogue JSON, fetched on first use; null when unavailable. */
    public static synchronized String getWallpaperConfig() {
        if (wallpaperConfig == null) {
            String base = ThemeConfigService.serverUrl();
            if (base != null) {
                wallpaperConfig = ThemeConfigService.fetch(base + WALLPAPERS_FILE);
            }
        }
        return wallpaperConfig;
    }

    /**
     * The live wallpaper catalogue ({"categories":[...],"wallpapers":[...]}), fetched on each call;
     * null when unavailable.
     */
    public static String getLiveWallpaperConfig() {
        String base = ThemeConfigService.serverUrl();
        return base == null ? null : ThemeConfigService.fetch(base + LIVE_WALLPAPERS_FILE);
    }

    /**
     * Drops the cached catalogue and loads it again off the UI thread, then asks the wallpaper
     * tab to refresh.
     */
    public static void reload(final Context context) {
        final Context app = context.getApplicationContext();
        synchronized (WpaperConfigService.class) {
            wallpaperConfig = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getWallpaperConfig() != null) {
                    app.sendBroadcast(new Intent(app.getPackageName() + ".refreshwallpaper1"));
                    // The sidebar's wallpaper card (WallpaperSuggestionWidget) reloads on it.
                    LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("_WALLPAPER_ONLINE_ACTION"));
                }
            }
        }).start();
    }

    /** The catalogue's wallpapers; empty when there is no catalogue. */
    public static ArrayList<WallpaperItem2> getWallpapers() {
        ArrayList<WallpaperItem2> list = new ArrayList<>();
        String json = getWallpaperConfig();
        if (json == null) {
            return list;
        }
        try {
            JSONArray wallpapers = new JSONObject(json).getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject w = wallpapers.getJSONObject(i);
                WallpaperItem2 item = new WallpaperItem2();
                item.name = w.optString("name");
                item.url = w.optString("url");
                item.imageUrl = w.optString("thumb", item.url);
                item.category = w.optInt("category");
                item.isPrime = w.optBoolean("is_prime");
                item.filePath = StoreSetup.wallpaperPath + item.name + ".jpg";
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Decodes the image at uri: an http(s) address is downloaded, anything else is opened locally. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                in = conn.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}
