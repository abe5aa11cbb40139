/*
 * Reads and writes wallpaper, marquee, breath-light and live-effect settings kept in one private
 * SharedPreferences file. getPrefs opens that file lazily and caches it in a static field, so
 * every later call reuses it. Most settings are a getter and setter pair on one key, and
 * per-wallpaper settings append the package name to the key. Setters go through small helpers that
 * write one value with apply(), so writes are asynchronous. Colour and path lists are stored as
 * semicolon-joined strings and split back on read; a second file holds only the prime wallpaper
 * list, and reportUsage throttles usage uploads through a stored timestamp.
 */
package com.tortadex.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortadex.stats.UsageUploader;

/**
 * Static accessors for the library's shared preferences
 *
 */
public final class AppPreferences {
    /**
     * While empty, getPrefs falls back to the package name plus "_preferences". A non-empty value
     * names the file instead, but only if it is set before the first getPrefs call, because the
     * opened file is cached.
     */
    private static String customPrefsName = "";
    /**
     * Cached by the first getPrefs call and shared by all accessors except getMinePrimeWallpapers.
     * Later calls never reopen it, so the Context they pass is only used the first time.
     */
    private static SharedPreferences defaultPrefs;
    /**
     * A separate file, opened lazily and only by getMinePrimeWallpapers.
     */
    private static SharedPreferences pPreferences;

    /**
     * Returns -1 when nothing was stored for pkg; a stored -1 reads back the same way.
     */
    public static int getWallpaperVersion(Context context, String pkg) {
        return getPrefs(context).getInt("pref_wallpaper_version_" + pkg, -1);
    }

    public static void setWallpaperVersion(Context context, String pkg, int version) {
        putInt2(getPrefs(context), "pref_wallpaper_version_" + pkg, version);
    }

    public static void setWallpaperLikesNumber(Context context, String pkg, int number) {
        putInt2(getPrefs(context), "pref_wallpaper_likes_number_" + pkg, number);
    }

    /**
     * Returns 0 when no count was stored, so an unknown count and a stored zero look alike.
     */
    public static int getWallpaperLikesNumber(Context context, String pkg) {
        return getPrefs(context).getInt("pref_wallpaper_likes_number_" + pkg, 0);
    }

    public static boolean isWallpaperLiked(Context context, String pkg) {
        return getPrefs(context).getBoolean("pref_is_like_wallpaper_" + pkg, false);
    }

    public static void setIsLikeWallpaper(Context context, String pkg, boolean isLike) {
        putBoolean2(getPrefs(context), "pref_is_like_wallpaper_" + pkg, isLike);
    }

    public static void clearWallpaperInfo(Context context, String pkg) {
        // Removes the four per-package wallpaper keys in one editor batch, applied asynchronously.
        // The picture-effect keys for the same pkg stay in place.
        getPrefs(context).edit().remove("pref_is_like_wallpaper_" + pkg).remove("pref_wallpaper_likes_number_" + pkg).remove("pref_wallpaper_version_" + pkg).remove("pref_wallpaper_file_list_" + pkg).apply();
    }

    public static void setWallpaperFileList(Context context, String pkg, String fileList) {
        putString2(getPrefs(context), "pref_wallpaper_file_list_" + pkg, fileList);
    }

    public static String getWallpaperFileList(Context context, String pkg) {
        // Returns an empty string when unset. The list format is whatever the caller passed to
        // setWallpaperFileList, stored unchanged.
        return getPrefs(context).getString("pref_wallpaper_file_list_" + pkg, "");
    }

    public static boolean isAlreadyRated(Context context) {
        // Reads false until some code writes "pref_already_rate" to this file.
        return getPrefs(context).getBoolean("pref_already_rate", false);
    }

    public static long getLastShowRateTime(Context context) {
        // Returns 0 when no time was ever recorded, which reads as the oldest possible time.
        return getPrefs(context).getLong("pref_last_show_rate_time", 0);
    }

    public static void setLastShowRateTime(Context context, long showRateTime) {
        // Writes directly through the editor instead of a helper, but still uses the asynchronous
        // apply().
        getPrefs(context).edit().putLong("pref_last_show_rate_time", showRateTime).apply();
    }

    public static String getLiveWallpaperName(Context context) {
        return getPrefs(context).getString("pref_live_wallpaper_name", "");
    }

    public static void setLiveWallpaperName(Context context, String name) {
        putString2(getPrefs(context), "pref_live_wallpaper_name", name);
    }

    public static int getLiveWallpaperType(Context context) {
        return getPrefs(context).getInt("pref_live_wallpaper_type", 0);
    }

    public static void setLiveWallpaperType(Context context, int type) {
        putInt2(getPrefs(context), "pref_live_wallpaper_type", type);
    }

    public static String getCustomVideoWallpaperPath(Context context) {
        return getPrefs(context).getString("pref_custom_video_wallpaper_path", "");
    }

    public static int getPicMotionSpeedTime(Context context) {
        // Falls back to 10000 when unset; the stored int is returned as is, with no range check.
        return getPrefs(context).getInt("pref_pic_motion_speed_time", 10000);
    }

    public static void setPicMotionSpeedTime(Context context, int speedTime) {
        putInt2(getPrefs(context), "pref_pic_motion_speed_time", speedTime);
    }

    public static int getPictureEffectDisplayScreen(Context context, String pkg) {
        // Falls back to -2 when nothing is stored for pkg.
        return getPrefs(context).getInt("pref_picture_effect_display_screen_" + pkg, -2);
    }

    public static void setPictureEffectDisplayScreen(Context context, String pkg, int type) {
        putInt2(getPrefs(context), "pref_picture_effect_display_screen_" + pkg, type);
    }

    public static int getPictureEffectSizePaper(Context context, String pkg) {
        // The key joins pkg with no underscore, so stored values are only found again under this
        // exact form. Falls back to 1 when unset.
        return getPrefs(context).getInt("pref_picture_effect_size_paper" + pkg, 1);
    }

    public static void setPictureEffectSizePaper(Context context, String pkg, int type) {
        putInt2(getPrefs(context), "pref_picture_effect_size_paper" + pkg, type);
    }

    public static int getPictureEffectShape(Context context, String pkg) {
        return getPrefs(context).getInt("pref_picture_effect_shape_" + pkg, 0);
    }

    public static void setPictureEffectShape(Context context, String pkg, int shape) {
        putInt2(getPrefs(context), "pref_picture_effect_shape_" + pkg, shape);
    }

    public static int getPictureEffectSpeed(Context context, String pkg) {
        // Falls back to 2 when unset, unlike the other picture-effect ints, which fall back to 0.
        return getPrefs(context).getInt("pref_picture_effect_speed_" + pkg, 2);
    }

    public static void setPictureEffectSpeed(Context context, String pkg, int speed) {
        putInt2(getPrefs(context), "pref_picture_effect_speed_" + pkg, speed);
    }

    public static int getPictureEffectEdge(Context context, String pkg) {
        return getPrefs(context).getInt("pref_picture_effect_edge_" + pkg, 0);
    }

    public static void setPictureEffectEdge(Context context, String pkg, int edge) {
        putInt2(getPrefs(context), "pref_picture_effect_edge_" + pkg, edge);
    }

    public static int getPictureEffectPictureNumber(Context context, String pkg) {
        return getPrefs(context).getInt("pref_picture_effect_picture_number_" + pkg, 0);
    }

    public static void setPictureEffectPictureNumber(Context context, String pkg, int pictureNumber) {
        putInt2(getPrefs(context), "pref_picture_effect_picture_number_" + pkg, pictureNumber);
    }

    public static String[] getPictureEffectPicturePaths(Context context, String pkg) {
        // An unset or empty value yields null, not an empty array, so callers must check for null.
        // Otherwise the string is trimmed and split on ';', so "a.jpg;b.jpg" gives two entries.
        // String.split drops trailing empty strings, so a trailing ';' adds no entry.
        String paths = getPrefs(context).getString("pref_picture_effect_picture_path_" + pkg, "");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        return paths.trim().split(";");
    }

    public static void setPictureEffectPicturePath(Context context, String pkg, String paths) {
        putString2(getPrefs(context), "pref_picture_effect_picture_path_" + pkg, paths);
    }

    public static String[] getPictureEffectPicturePathsOrigin(Context context, String pkg) {
        // Parsed exactly like getPictureEffectPicturePaths, but from its own key, so the two lists
        // are stored and read independently.
        String paths = getPrefs(context).getString("pref_picture_effect_picture_path_origin_" + pkg, "");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        return paths.trim().split(";");
    }

    public static void setPictureEffectPicturePathOrigin(Context context, String pkg, String paths) {
        putString2(getPrefs(context), "pref_picture_effect_picture_path_origin_" + pkg, paths);
    }

    public static float getParallaxSensitivityX(Context context) {
        // Falls back to 0.5 when unset; the Y sensitivity below uses the same default.
        return getPrefs(context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
    }

    public static void setParallaxSensitivityX(Context context, float value) {
        putFloat2(getPrefs(context), "parallax_wallpaper_sensitivity_x", value);
    }

    public static float getParallaxSensitivityY(Context context) {
        return getPrefs(context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
    }

    public static void setParallaxSensitivityY(Context context, float value) {
        putFloat2(getPrefs(context), "parallax_wallpaper_sensitivity_y", value);
    }

    public static int[] getMarqueeColors(Context context) {
        // Returned whenever the stored string is empty or any entry fails to parse. It is a fresh
        // array on each call, so callers may modify it.
        int[] defaultColors = {-196608, -255, -16646399, -16646145, -16711170, -65026, -196608};
        String originColors = getPrefs(context).getString("pref_marquee_colors", "");
        if (TextUtils.isEmpty(originColors)) {
            return defaultColors;
        }
        // The trailing ';' written by setMarqueeColors produces no empty last entry, because split
        // drops trailing empties. An empty entry in the middle, as in "1;;2", makes parseInt throw
        // and the whole list fall back to the defaults.
        String[] strings = originColors.trim().split(";");
        // Guards input such as ";;;", which split turns into an empty array.
        if (strings.length > 0) {
            int[] colors = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                try {
                    // One bad entry abandons the partly filled array and returns the defaults
                    // instead.
                    colors[i] = Integer.parseInt(strings[i]);
                } catch (Exception e) {
                    return defaultColors;
                }
            }
            return colors;
        }
        return defaultColors;
    }

    public static void setMarqueeColors(Context context, int[] marqueeColors) {
        // Each value is followed by ';', so {1,2} is stored as "1;2;" and getMarqueeColors reads
        // it back as {1,2}. An empty array stores "", which reads back as the defaults.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < marqueeColors.length; i++) {
            stringBuilder.append(marqueeColors[i]);
            stringBuilder.append(";");
        }
        putString2(getPrefs(context), "pref_marquee_colors", stringBuilder.toString());
    }

    public static int getMarqueeBorderWidth(Context context) {
        // Falls back to 10 when unset; none of the marquee setters below check their value's
        // range.
        return getPrefs(context).getInt("pref_marquee_border_width", 10);
    }

    public static void setMarqueeBorderWidth(Context context, int marqueeBorderWidth) {
        putInt2(getPrefs(context), "pref_marquee_border_width", marqueeBorderWidth);
    }

    public static int getMarqueeTopRadius(Context context) {
        return getPrefs(context).getInt("pref_marquee_top_radius", 30);
    }

    public static void setMarqueeTopRadius(Context context, int marqueeTopRadius) {
        putInt2(getPrefs(context), "pref_marquee_top_radius", marqueeTopRadius);
    }

    public static int getMarqueeBottomRadius(Context context) {
        return getPrefs(context).getInt("pref_marquee_bottom_radius", 30);
    }

    public static void setMarqueeBottomRadius(Context context, int marqueeBottomRadius) {
        putInt2(getPrefs(context), "pref_marquee_bottom_radius", marqueeBottomRadius);
    }

    public static int getMarqueeNotchHeight(Context context) {
        return getPrefs(context).getInt("pref_marquee_notch_height", 100);
    }

    public static void setMarqueeNotchHeight(Context context, int notchHeight) {
        putInt2(getPrefs(context), "pref_marquee_notch_height", notchHeight);
    }

    public static int getMarqueeNotchTopWidth(Context context) {
        return getPrefs(context).getInt("pref_marquee_notch_top_width", 300);
    }

    public static void setMarqueeNotchTopWidth(Context context, int notchTopWidth) {
        putInt2(getPrefs(context), "pref_marquee_notch_top_width", notchTopWidth);
    }

    public static int getMarqueeNotchTopRadius(Context context) {
        return getPrefs(context).getInt("pref_marquee_notch_top_radius", 50);
    }

    public static void setMarqueeNotchTopRadius(Context context, int notchTopRadius) {
        putInt2(getPrefs(context), "pref_marquee_notch_top_radius", notchTopRadius);
    }

    public static int getMarqueeNotchBottomWidth(Context context) {
        return getPrefs(context).getInt("pref_marquee_notch_bottom_width", 300);
    }

    public static void setMarqueeNotchBottomWidth(Context context, int notchBottomWidth) {
        putInt2(getPrefs(context), "pref_marquee_notch_bottom_width", notchBottomWidth);
    }

    public static int getMarqueeNotchBottomRadius(Context context) {
        return getPrefs(context).getInt("pref_marquee_notch_bottom_radius", 50);
    }

    public static void setMarqueeNotchBottomRadius(Context context, int notchBottomRadius) {
        putInt2(getPrefs(context), "pref_marquee_notch_bottom_radius", notchBottomRadius);
    }

    public static boolean isMarqueeNotchEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_marquee_notch_enable", false);
    }

    public static void setMarqueeNotchEnable(Context context, boolean enable) {
        putBoolean2(getPrefs(context), "pref_marquee_notch_enable", enable);
    }

    public static int getMarqueeCycleTime(Context context) {
        return getPrefs(context).getInt("pref_marquee_cycle_time", 2500);
    }

    public static void setMarqueeCycleTime(Context context, int cycleTime) {
        putInt2(getPrefs(context), "pref_marquee_cycle_time", cycleTime);
    }

    public static int getMarqueeBorderType(Context context) {
        return getPrefs(context).getInt("pref_marquee_border_type", 0);
    }

    public static void setMarqueeBorderType(Context context, int borderType) {
        putInt2(getPrefs(context), "pref_marquee_border_type", borderType);
    }

    public static String getMarqueePresetStyleName(Context context) {
        // Falls back to "Marquee1" when no style name was stored.
        return getPrefs(context).getString("pref_marquee_preset_style_name", "Marquee1");
    }

    public static void setMarqueePresetStyleName(Context context, String name) {
        putString2(getPrefs(context), "pref_marquee_preset_style_name", name);
    }

    public static String getBreathLightPresetName(Context context) {
        // Falls back to "lamb1"; the neon effect getter below uses the same default name on its
        // own key.
        return getPrefs(context).getString("pref_breath_light_preset_name", "lamb1");
    }

    public static void setBreathLightPresetName(Context context, String name) {
        putString2(getPrefs(context), "pref_breath_light_preset_name", name);
    }

    public static String getNeonLightLiveEffectName(Context context) {
        return getPrefs(context).getString("pref_neon_light_live_effect_name", "lamb1");
    }

    public static void setNeonLightLiveEffectName(Context context, String name) {
        putString2(getPrefs(context), "pref_neon_light_live_effect_name", name);
    }

    public static int[] getBreathLightColors(Context context) {
        // Follows the same fallback rules as the marquee colours, but with six default colours
        // instead of seven.
        int[] defaultColors = {-39579, -255, -16646399, -16646145, -10133506, -65026};
        String originColors = getPrefs(context).getString("pref_breath_light_colors", "");
        if (TextUtils.isEmpty(originColors)) {
            return defaultColors;
        }
        // Parsed exactly like getMarqueeColors: trimmed, split on ';', and any unparsable entry
        // returns the defaults.
        String[] strings = originColors.trim().split(";");
        if (strings.length > 0) {
            int[] colors = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                try {
                    colors[i] = Integer.parseInt(strings[i]);
                } catch (Exception e) {
                    return defaultColors;
                }
            }
            return colors;
        }
        return defaultColors;
    }

    public static void setBreathLightColors(Context context, int[] breathLightColors) {
        // Uses the same "v;v;" format as setMarqueeColors, so getBreathLightColors reads the
        // values back unchanged.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < breathLightColors.length; i++) {
            stringBuilder.append(breathLightColors[i]);
            stringBuilder.append(";");
        }
        putString2(getPrefs(context), "pref_breath_light_colors", stringBuilder.toString());
    }

    public static int getBreathLightWidth(Context context) {
        return getPrefs(context).getInt("pref_breath_light_width", 32);
    }

    public static void setBreathLightWidth(Context context, int breathLightWidth) {
        putInt2(getPrefs(context), "pref_breath_light_width", breathLightWidth);
    }

    public static float getBreathLightLength(Context context) {
        // Falls back to 0.8 when unset; the value is a float, unlike the int width above.
        return getPrefs(context).getFloat("pref_breath_light_length", 0.8f);
    }

    public static void setBreathLightLength(Context context, float breathLightLength) {
        putFloat2(getPrefs(context), "pref_breath_light_length", breathLightLength);
    }

    public static String getMineWallpaperData(Context context) {
        return getPrefs(context).getString("pref_mine_wallpaper_data", "");
    }

    public static void setMineWallpaperData(Context context, String data, boolean innerRefresh) {
        // apply() updates the in-memory copy before the broadcast is sent, so receivers in this
        // process that read the preference see the new value. The data also travels in the intent
        // extra.
        putString2(getPrefs(context), "pref_mine_wallpaper_data", data);
        if (innerRefresh) {
            Intent intent = new Intent("action_mine_data_change");
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_wallpaper_data", data);
            context.sendBroadcast(intent);
        }
    }

    public static void saveMineWallpaper(Context mContext, String newMineJsonArrayString) {
        // Always broadcasts the change, because innerRefresh is passed as true.
        AppPreferences.setMineWallpaperData(mContext, newMineJsonArrayString, true);
    }

    public static String getFavoriteWallpaperData(Context context) {
        return getPrefs(context).getString("pref_favorite_wallpaper_data", "");
    }

    public static void setFavoriteWallpaperData(Context context, String data, boolean innerRefresh) {
        // Writes first and then broadcasts, like setMineWallpaperData, but under its own key and
        // action name; the extra name is shared.
        putString2(getPrefs(context), "pref_favorite_wallpaper_data", data);
        if (innerRefresh) {
            Intent intent = new Intent("action_favorite_data_change");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_wallpaper_data", data);
            context.sendBroadcast(intent);
        }
    }

    public static void saveFavoriteWallpaper(Context mContext, String newMineJsonArrayString) {
        AppPreferences.setFavoriteWallpaperData(mContext, newMineJsonArrayString, true);
    }

    public static String getMinePrimeWallpapers(Context context) {
        // Opened separately from getPrefs, so customPrefsName has no effect on this file. The
        // first Context passed opens it, and the file is then cached.
        if (pPreferences == null) {
            pPreferences = context.getSharedPreferences("p_preferences_name", Context.MODE_PRIVATE);
        }
        return pPreferences.getString("mine_prime_wallpapers", "");
    }

    private static void putInt2(SharedPreferences prefs, String key, int value) {
        // Each put helper opens a new editor, writes one key and applies it asynchronously.
        // apply() gives no result, so a failed disk write is not reported here.
        prefs.edit().putInt(key, value).apply();
    }

    private static void putString2(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static void putFloat2(SharedPreferences prefs, String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    private static void putBoolean2(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Open the preferences file on first use
        if (defaultPrefs == null) {
            // customPrefsName is read only here, on the first call. Once defaultPrefs is set,
            // changing it has no effect.
            defaultPrefs = context.getSharedPreferences(
                    TextUtils.isEmpty(customPrefsName)
                            ? context.getPackageName() + "_preferences"
                            : customPrefsName,
                    Context.MODE_PRIVATE
            );
        }
        return defaultPrefs;
    }

    public static String getWeatherLiveEffectName(Context context) {
        // Each live-effect getter returns a fixed default name when nothing is stored, here
        // "rain".
        return getPrefs(context).getString("pref_weather_live_effect_name", "rain");
    }

    public static void setWeatherLiveEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_weather_live_effect_name", effectName);
    }

    public static String getFlowerLiveEffectName(Context context) {
        return getPrefs(context).getString("pref_flower_live_effect_name", "rose");
    }

    public static void setFlowerLiveEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_flower_live_effect_name", effectName);
    }

    public static String getAnimalsLiveEffectName(Context context) {
        return getPrefs(context).getString("pref_animals_live_effect_name", "firefly");
    }

    public static void setAnimalsLiveEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_animals_live_effect_name", effectName);
    }

    public static String getLeavesLiveEffectName(Context context) {
        return getPrefs(context).getString("pref_leaves_live_effect_name", "red_leaves");
    }

    public static void setLeavesLiveEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_leaves_live_effect_name", effectName);
    }

    public static void setEdgeEffectName(Context context, String effectName) {
        // The edge, live and photo effect names are stored under their own keys with the same
        // asynchronous helper.
        putString2(getPrefs(context), "pref_edge_effect_name", effectName);
    }

    public static void setLiveEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_live_effect_name", effectName);
    }

    public static void setPhotoEffectName(Context context, String effectName) {
        putString2(getPrefs(context), "pref_photo_effect_name", effectName);
    }

    public static void reportUsage(Context context, String name) {
        long current = System.currentTimeMillis();
        SharedPreferences prefs = getPrefs(context);
        // Reads -1 when no upload was ever recorded, so the first call always passes the check
        // below.
        long lastSendTime = prefs.getLong("pref_last_send_using", -1);
        // Report at most once every two hours
        if (current - lastSendTime > 7200000L) {
            // The timestamp is saved only after upload returns. If upload throws, no time is
            // recorded and the next call tries again.
            UsageUploader.upload(context, "using_upload_per_2h_name_p", name);
            // commit() writes synchronously, unlike the helpers, so the new time is on disk before
            // this method returns.
            prefs.edit().putLong("pref_last_send_using", current).commit();
        }
    }
}
