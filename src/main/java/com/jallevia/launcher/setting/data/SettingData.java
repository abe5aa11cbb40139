package com.jallevia.launcher.setting.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Every launcher setting, kept in the default SharedPreferences. Where a settings screen shows a
 * preference for a value, the key is that preference's key, so the screen and the launcher read
 * the same entry; list preferences store strings, so those values are read back from either a
 * string or a number.
 */
public class SettingData {

    private static final String KEY_DESKTOP_GRID_ROW = "pref_desktop_grid_row_size";
    private static final String KEY_DESKTOP_GRID_COLUMN = "pref_desktop_grid_cloumn_size";
    private static final String KEY_DOCK_ICONS = "pref_dock_icons";
    private static final String KEY_HIDE_APPS = "pref_hide_apps_json";
    private static final String KEY_WEATHER_ICON = "pref_weather_icon";

    /** The default preferences that hold every setting. */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    private static String getString(Context context, String key, String def) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getAll().get(key));
        }
    }

    private static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /** Reads an int stored as a number or as a string (list preferences); def when unreadable. */
    private static int getInt(Context context, String key, int def) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(prefs.getString(key, "").trim());
            } catch (RuntimeException notANumber) {
                return def;
            }
        }
    }

    private static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    private static float getFloat(Context context, String key, float def) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getFloat(key, def);
        } catch (ClassCastException e) {
            try {
                return Float.parseFloat(prefs.getString(key, "").trim());
            } catch (RuntimeException notANumber) {
                return def;
            }
        }
    }

    private static void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    // ---- launcher model and home style ----

    public static String getLauncherModel(Context context) {
        return getString(context, "pref_launcher_model", "launcher_model_ios");
    }

    /**
     * Stores the new model at once (the launcher restarts right after) and drops the grid row
     * default that the previous model worked out, so the new model computes its own.
     */
    public static void switchLauncherModel(Context context, String model) {
        getPrefs(context).edit().putString("pref_launcher_model", model)
                .remove("pref_desktop_grid_row_size_default").commit();
    }

    /** True when every app lives on the desktop (no app drawer). */
    public static boolean isDisableAllApps(Context context) {
        return getBoolean(context, "pref_disable_all_apps", true);
    }

    public static void setDisableAllApps(Context context, boolean disable) {
        putBoolean(context, "pref_disable_all_apps", disable);
    }

    public static boolean getAppLibraryEnable(Context context) {
        return getBoolean(context, "pref_app_library", true);
    }

    public static void setAppLibraryEnable(Context context, boolean enable) {
        putBoolean(context, "pref_app_library", enable);
    }

    /** Id of the App Library's "Other" folder, -1 while there is none. */
    public static long getAppLibraryOtherFolderId(Context context) {
        return getPrefs(context).getLong("pref_app_library_other_folder_id", -1L);
    }

    public static void setAppLibraryOtherFolderId(Context context, long id) {
        getPrefs(context).edit().putLong("pref_app_library_other_folder_id", id).apply();
    }

    public static void setIsFirstRunWelcome(Context context, boolean first) {
        putBoolean(context, "pref_is_first_run_welcome", first);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        putBoolean(context, "pref_is_show_teaching_view", show);
    }

    /** The settings' "User guide" (LauncherSetting$7) asks the home screen to show its guide on return. */
    public static boolean getIsShowTeachingView(Context context) {
        return getBoolean(context, "pref_is_show_teaching_view", false);
    }

    public static boolean getIsFirstToControlSetting(Context context) {
        return getBoolean(context, "pref_is_first_to_control_setting", true);
    }

    /** Marks the control center settings as visited. */
    public static void setIsFirstToControlSetting(Context context) {
        putBoolean(context, "pref_is_first_to_control_setting", false);
    }

    public static boolean getIsFolderRequestPermission(Context context) {
        return getBoolean(context, "pref_is_folder_request_permission", true);
    }

    public static void setIsFolderRequestPermission(Context context, Boolean request) {
        putBoolean(context, "pref_is_folder_request_permission", request != null && request);
    }

    // ---- common: security, guest mode, hidden apps ----

    public static String getCommonChangeUnlockPattern(Context context) {
        return getString(context, "pref_common_change_unlock_pattern", "");
    }

    /** The unlock pattern of hidden apps and guest mode, "" for none. */
    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        putString(context, "pref_common_change_unlock_pattern", pattern == null ? "" : pattern);
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return getBoolean(context, "pref_common_lock_hidden_app", false);
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return getBoolean(context, "pref_common_enable_guest_mode", false);
    }

    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return getString(context, "pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String password) {
        putString(context, "pref_common_set_hidden_apps_for_guest_mode", password == null ? "" : password);
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return getBoolean(context, "pref_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        putBoolean(context, "pref_enable_notification_toolbar", enable);
    }

    public static String getHideAppsJson(Context context) {
        return getString(context, KEY_HIDE_APPS, "");
    }

    /**
     * Stores the hidden apps as a JSON list of {@link App}. With commitNow the write reaches the
     * file before returning (the desktop rebuilds from it right away); otherwise it is applied in
     * the background.
     */
    public static void setHideAppsJson(Context context, String json, boolean commitNow) {
        SharedPreferences.Editor editor = getPrefs(context).edit().putString(KEY_HIDE_APPS, json == null ? "" : json);
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The hidden apps parsed from the stored JSON; empty when none or unreadable. */
    public static ArrayList<App> getHideApps(Context context) {
        String json = getHideAppsJson(context);
        ArrayList<App> apps = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                apps = new Gson().fromJson(json, new TypeToken<ArrayList<App>>() {
                }.getType());
            } catch (Exception e) {
                apps = null;
            }
        }
        return apps != null ? apps : new ArrayList<App>();
    }

    public static boolean getPrefHideAppsIsSystemWide(Context context) {
        return getBoolean(context, "pref_hide_apps_is_system_wide", false);
    }

    public static void setPrefHideAppsIsSystemWide(Context context, boolean systemWide) {
        putBoolean(context, "pref_hide_apps_is_system_wide", systemWide);
    }

    /** True only the first time it is asked, so the hide-app notice is shown once. */
    public static boolean getIsShowHideAppNotice(Context context) {
        boolean show = getBoolean(context, "pref_is_show_hide_app_notice", true);
        if (show) {
            putBoolean(context, "pref_is_show_hide_app_notice", false);
        }
        return show;
    }

    public static String getPrivateFolderAppsJson(Context context) {
        return getString(context, "pref_private_folder_apps_json", "");
    }

    public static String getOS14RemoveAppsComponentName(Context context) {
        return getString(context, "pref_os14_remove_apps_component_name", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String components) {
        putString(context, "pref_os14_remove_apps_component_name", components);
    }

    // ---- desktop ----

    /** The user's row count, else the default worked out for this device, else 6. */
    public static int getDesktopGridRow(Context context) {
        return getInt(context, KEY_DESKTOP_GRID_ROW, getInt(context, "pref_desktop_grid_row_size_default", 6));
    }

    public static int getDesktopGridColumn(Context context) {
        return getInt(context, KEY_DESKTOP_GRID_COLUMN, getInt(context, "pref_desktop_grid_cloumn_size_default", 4));
    }

    /** The grid the user picked in the settings screen. */
    public static void setDesktopGridSize(Context context, int rows, int columns) {
        getPrefs(context).edit().putInt(KEY_DESKTOP_GRID_ROW, rows).putInt(KEY_DESKTOP_GRID_COLUMN, columns).apply();
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        putInt(context, "pref_desktop_grid_row_size_default", rows);
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        putInt(context, "pref_desktop_grid_cloumn_size_default", columns);
    }

    /** Index into the margin entries: 0 none, 1 normal, 2 wide. */
    public static int getDesktopHorizontalMargin(Context context) {
        return getInt(context, "pref_desktop_horizontal_margin", 1);
    }

    public static int getDesktopVerticalMargin(Context context) {
        return getInt(context, "pref_desktop_vertical_margin", 1);
    }

    public static float getDesktopIconScale(Context context) {
        return getFloat(context, "pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        putFloat(context, "pref_desktop_icon_scale", scale);
    }

    public static float getDesktopTextSize(Context context) {
        return getFloat(context, "pref_desktop_text_size", 1.0f);
    }

    public static void setDesktopTextSize(Context context, float scale) {
        putFloat(context, "pref_desktop_text_size", scale);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return getInt(context, "pref_desktop_icon_label_color", Color.WHITE);
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        putInt(context, "pref_desktop_icon_label_color", color);
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return getBoolean(context, "pref_desktop_enable_font_shadows", true);
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return getBoolean(context, "pref_desktop_hide_icon_label", false);
    }

    public static boolean getDesktopHideDesktopIndicator(Context context) {
        return getBoolean(context, "pref_desktop_hide_desktop_indicator", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return getBoolean(context, "pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return getBoolean(context, "pref_desktop_transparent_status_bar_clone", false);
    }

    public static void setDesktopStatusDarkIcon(Context context, boolean dark) {
        putBoolean(context, "pref_desktop_status_dark_icon", dark);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return getBoolean(context, "pref_desktop_lock_desktop", false);
    }

    /** A locked desktop that the user has unlocked for now. */
    public static boolean getDesktopUnLockDesktop(Context context) {
        return getBoolean(context, "pref_desktop_unlock_desktop", false);
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlocked) {
        putBoolean(context, "pref_desktop_unlock_desktop", unlocked);
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return getBoolean(context, "pref_desktop_enable_side_bar", true);
    }

    /** Turns swiping left to the sidebar on, unless the user already chose. */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        if (!getPrefs(context).contains("pref_desktop_enable_allow_swipe_left")) {
            putBoolean(context, "pref_desktop_enable_allow_swipe_left", true);
        }
    }

    /** The page the "Search widget" setting picked (LauncherSetting$67): enhanced, native or google_search_page. */
    public static String getDesktopSearchPage(Context context) {
        return getString(context, "pref_desktop_search_page", "enhanced_search_page");
    }

    public static void setDesktopSearchPage(Context context, String page) {
        putString(context, "pref_desktop_search_page", page);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        putInt(context, "pref_desktop_kk_color_wallpaper", color);
    }

    /** The plain colour chosen as wallpaper (white while none was chosen). */
    public static int getDesktopColorWallpaper(Context context) {
        return getInt(context, "pref_desktop_kk_color_wallpaper", Color.WHITE);
    }

    public static void setIsDefaultLauncher(Context context, boolean isDefault) {
        putBoolean(context, "pref_is_default_launcher", isDefault);
    }

    public static boolean getShowSearchBar(Context context) {
        return getBoolean(context, "pref_persistent_search_bar", false);
    }

    public static void setShowSearchBar(Context context, boolean show) {
        putBoolean(context, "pref_persistent_search_bar", show);
    }

    /** Search bar background: 0 plain, 1 rounded, 2 line, 3 and 4 the gradient styles. */
    public static int getSearchBarBg(Context context) {
        return getInt(context, "pref_search_bar_bg", 1);
    }

    public static int getSearchBarColor(Context context) {
        return getInt(context, "pref_search_bar_color", Color.WHITE);
    }

    public static void setSearchBarColor(Context context, int color) {
        putInt(context, "pref_search_bar_color", color);
    }

    public static void setPageIndicatorColor(Context context, int color) {
        putInt(context, "pref_page_indicator_color", color);
    }

    public static int getPageIndicatorColor(Context context) {
        return getInt(context, "pref_page_indicator_color", Color.WHITE);
    }

    public static String getWallpaperIsLight(Context context) {
        return getString(context, "pref_wallpaper_is_light", null);
    }

    public static void setWallpaperIsLight(Context context, String light) {
        putString(context, "pref_wallpaper_is_light", light);
    }

    public static boolean getColorModeAuto(Context context) {
        return getBoolean(context, "pref_color_mode_auto", true);
    }

    /** True when the weather icons are drawn dark (on a light wallpaper). */
    public static void setWeatherIcon(Context context, boolean dark) {
        putBoolean(context, KEY_WEATHER_ICON, dark);
    }

    /** Text colour of the weather clock: black over a light wallpaper, white otherwise. */
    public static int getWeatherWidgetColor(Context context) {
        return getBoolean(context, KEY_WEATHER_ICON, false) ? Color.BLACK : Color.WHITE;
    }

    public static void setWhatsAppWidgetId(Context context, int id) {
        putInt(context, "pref_whatsapp_widget_id", id);
    }

    public static void setSideBarHotseatHeight(Context context, int height) {
        putInt(context, "pref_sidebar_hotseat_height", height);
    }

    public static boolean getTidyIconWithRarely(Context context) {
        return getBoolean(context, "pref_tidy_icon_with_rarely", true);
    }

    public static void setTidyIconWithRarely(Context context, boolean tidy) {
        putBoolean(context, "pref_tidy_icon_with_rarely", tidy);
    }

    // ---- dock ----

    public static boolean getDockEnableDock(Context context) {
        return getBoolean(context, "pref_dock_enable_dock", true);
    }

    public static int getDockIconNum(Context context) {
        return getInt(context, KEY_DOCK_ICONS, 4);
    }

    /** Icon count of one dock page; a page never set falls back to the dock's count. */
    public static int getDockIconNum(Context context, long hotseatScreenId) {
        return getInt(context, KEY_DOCK_ICONS + "_" + hotseatScreenId, getDockIconNum(context));
    }

    public static void setDockIconNum(Context context, long hotseatScreenId, int count) {
        putInt(context, KEY_DOCK_ICONS + "_" + hotseatScreenId, count);
    }

    public static float getDockIconSize(Context context) {
        return getFloat(context, "pref_dock_icon_size", 1.0f);
    }

    public static void setDockIconSize(Context context, float scale) {
        putFloat(context, "pref_dock_icon_size", scale);
    }

    public static boolean getShowDockAppLabel(Context context) {
        return getBoolean(context, "pref_dock_show_label", false);
    }

    public static void setShowDockAppLabel(Context context, Boolean show) {
        putBoolean(context, "pref_dock_show_label", show != null && show);
    }

    public static boolean isShowHotseatSearchBar(Context context) {
        return getBoolean(context, "pref_hotseat_search_bar", false);
    }

    /** Dock height choice: 0 and 2 full, 1 low, 3 tall. */
    public static int getDockHeight(Context context) {
        return getInt(context, "pref_dock_height", 0);
    }

    /** Dock width margin choice: 0 none, 1 normal, 2 wide. */
    public static int getDockWidthMargin(Context context) {
        return getInt(context, "pref_dock_width_margin", 1);
    }

    public static void setDockWidthMargin(Context context, String margin) {
        putString(context, "pref_dock_width_margin", margin);
    }

    /** The width margin first chosen for this device, -1 until one is chosen. */
    public static int getDockWidthMarginDefault(Context context) {
        return getInt(context, "pref_dock_width_margin_default", -1);
    }

    public static void setDockWidthMarginDefault(Context context, String margin) {
        putString(context, "pref_dock_width_margin_default", margin);
    }

    public static boolean getDockBgEnable(Context context) {
        return getBoolean(context, "pref_dock_bg_enable", true);
    }

    public static void setDockBgEnable(Context context, boolean enable) {
        putBoolean(context, "pref_dock_bg_enable", enable);
    }

    public static int getDockBgShape(Context context) {
        return getInt(context, "pref_dock_bg_shape", 1);
    }

    public static void setDockBgShape(Context context, int shape) {
        putInt(context, "pref_dock_bg_shape", shape);
    }

    public static int getDockBgColor(Context context) {
        return getInt(context, "pref_dock_background_color", Color.WHITE);
    }

    public static void setDockBgColor(Context context, int color) {
        putInt(context, "pref_dock_background_color", color);
    }

    /** Transparency of the dock background in percent. */
    public static int getDockBgAlpha(Context context) {
        return getInt(context, "pref_dock_bg_alpha", 40);
    }

    public static void setDockBgAlpha(Context context, int alpha) {
        putInt(context, "pref_dock_bg_alpha", alpha);
    }

    public static boolean getDockColorAuto(Context context) {
        return getBoolean(context, "pref_dock_color_auto", true);
    }

    public static void setDockColorAuto(Context context, boolean auto) {
        putBoolean(context, "pref_dock_color_auto", auto);
    }

    public static boolean getNavigationEnable(Context context) {
        return getBoolean(context, "pref_navigation_enable", false);
    }

    public static void setNavigationEnable(Context context, boolean enable) {
        putBoolean(context, "pref_navigation_enable", enable);
    }

    /** Dock height as a share of the default height, 0.67 to 1.5. */
    public static float getDockHeightScale(Context context) {
        return getFloat(context, "pref_dock_height_scale", 1.0f);
    }

    public static void setDockHeightScale(Context context, float scale) {
        putFloat(context, "pref_dock_height_scale", scale);
    }

    /** Corner radius as a share of the dock height, 0 to 0.5. */
    public static float getDockCornerScale(Context context) {
        return getFloat(context, "pref_dock_corner_scale", 0.3f);
    }

    public static void setDockCornerScale(Context context, float scale) {
        putFloat(context, "pref_dock_corner_scale", scale);
    }

    public static float getDockBottomMarginScale(Context context) {
        return getFloat(context, "pref_dock_bottom_margin_scale", 1.0f);
    }

    public static void setDockBottomMarginScale(Context context, float scale) {
        putFloat(context, "pref_dock_bottom_margin_scale", scale);
    }

    public static float getDockWidthMarginScale(Context context) {
        return getFloat(context, "pref_dock_width_margin_scale", 1.0f);
    }

    public static void setDockWidthMarginScale(Context context, float scale) {
        putFloat(context, "pref_dock_width_margin_scale", scale);
    }

    /**
     * The swipe actions of dock icons, one record per icon and direction in the form that
     * GestureActionUtil.initStringDataFirst reads.
     */
    public static String getDockAppUpAndDown(Context context) {
        return getString(context, "pref_dock_app_up_and_down", "");
    }

    /** Whether swiping up or down on a dock icon runs its gesture action. */
    public static boolean getDockGesturesEnable(Context context) {
        return getBoolean(context, "pref_dock_gestures_enable", true);
    }

    public static void setDockAppUpAndDown(Context context, String data) {
        putString(context, "pref_dock_app_up_and_down", data);
    }

    // ---- drawer ----

    public static void setDrawerGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_grid_row_size", rows);
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_grid_cloumn_size", columns);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_landscape_grid_row_size", rows);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_landscape_grid_cloumn_size", columns);
    }

    /** A default drawer grid size stored under the given key, 0 while none is stored. */
    public static int getDrawerDefaultSize(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void setDrawerDefaultSize(Context context, String key, int size) {
        putInt(context, key, size);
    }

    public static float getDrawerIconScale(Context context) {
        return getFloat(context, "pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale", scale);
    }

    public static float getDrawerIconScalePort(Context context) {
        return getFloat(context, "pref_drawer_icon_scale_port", 1.0f);
    }

    public static void setDrawerIconScalePort(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale_port", scale);
    }

    public static float getDrawerIconScaleLand(Context context) {
        return getFloat(context, "pref_drawer_icon_scale_land", 1.0f);
    }

    public static void setDrawerIconScaleLand(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale_land", scale);
    }

    public static float getDrawerItemScaleSize(Context context) {
        return getFloat(context, "pref_drawer_item_scale_size", 1.0f);
    }

    public static void setDrawerItemScaleSize(Context context, float scale) {
        putFloat(context, "pref_drawer_item_scale_size", scale);
    }

    public static float getDrawerItemScaleSizeLand(Context context) {
        return getFloat(context, "pref_drawer_item_scale_size_land", 1.0f);
    }

    public static void setDrawerItemScaleSizeLand(Context context, float scale) {
        putFloat(context, "pref_drawer_item_scale_size_land", scale);
    }

    public static float getDrawerTextSize(Context context) {
        return getFloat(context, "pref_drawer_text_size", 1.0f);
    }

    public static void setDrawerTextSize(Context context, float scale) {
        putFloat(context, "pref_drawer_text_size", scale);
    }

    /** "Default", "Light", "Dark", "Transparent", "Blur wallpaper" or a custom colour style. */
    public static String getDrawerBgColorStyle(Context context) {
        return getString(context, "pref_drawer_bg_color_style", "Default");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        putString(context, "pref_drawer_bg_color_style", style);
    }

    /** The custom drawer background colour picked by the user. */
    public static int getDrawerCustomBgColor(Context context) {
        return getInt(context, "pref_drawer_bg_color", 0x60000000);
    }

    public static void setDrawerIconBgColor(Context context, int color) {
        putInt(context, "pref_drawer_bg_color", color);
    }

    /** The drawer background colour that the current style stands for. */
    public static int getDrawerBgColor(Context context) {
        String style = getDrawerBgColorStyle(context);
        if (TextUtils.equals("Default", style) || TextUtils.equals("Dark", style)) {
            return 0x60000000;
        } else if (TextUtils.equals("Light", style)) {
            return 0xFFF2F2F2;
        } else if (TextUtils.equals("Transparent", style)) {
            return 0x00FFFFFF;
        } else if (TextUtils.equals("Blur wallpaper", style)) {
            return Color.BLACK;
        }
        return getDrawerCustomBgColor(context);
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        putString(context, "pref_drawer_transition_animation", animation);
    }

    /** How the apps panel opens: "SlideUp", "Circle" (a circular reveal), "Zoom" or a fade. */
    public static String getDrawerTransitionAnimation(Context context) {
        return getString(context, "pref_drawer_transition_animation", "SlideUp");
    }

    public static boolean getIsVerticalOrientation(Context context) {
        return TextUtils.equals("Vertical", getString(context, "pref_drawer_slide_orientation", "Horizontal"));
    }

    /** Marks the drawer folders as changed, so the drawer rebuilds them when it is shown next. */
    public static void setDrawerFolderChange(Context context) {
        putBoolean(context, "pref_drawer_folder_change", true);
    }

    // ---- folders ----

    public static int getMaxFolderGridRow(Context context) {
        return getInt(context, "pref_max_folder_grid_row", 3);
    }

    public static int getMaxFolderGridColumn(Context context) {
        return getInt(context, "pref_max_folder_grid_column", 3);
    }

    public static void setMaxFolderGridSize(Context context, int rows, int columns) {
        getPrefs(context).edit().putInt("pref_max_folder_grid_row", rows).putInt("pref_max_folder_grid_column", columns).apply();
    }

    public static int getFolderBackgroundColor(Context context) {
        return getInt(context, "pref_folder_background_color", 0x00FFFFFF);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_background_color", color);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_preview_background_color", color);
    }

    /** Fill of a folder icon's preview (translucent white while none was chosen). */
    public static int getFolderPreviewBackgroundColor(Context context) {
        return getInt(context, "pref_folder_preview_background_color", 0x80FFFFFF);
    }

    public static int getFolderIconLabelColor(Context context) {
        return getInt(context, "pref_folder_icon_label_color", Color.WHITE);
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        putInt(context, "pref_folder_icon_label_color", color);
    }

    /** The automatic folder colour as "#RRGGBB". */
    public static void setFolderAutoColor(Context context, String color) {
        putString(context, "pref_folder_auto_color", color);
    }

    public static float getFolderIconScale(Context context) {
        return getFloat(context, "pref_folder_icon_scale", 1.0f);
    }

    public static void setFolderIconScale(Context context, float scale) {
        putFloat(context, "pref_folder_icon_scale", scale);
    }

    public static float getFolderTextSize(Context context) {
        return getFloat(context, "pref_folder_text_size", 1.0f);
    }

    public static void setFolderTextSize(Context context, float scale) {
        putFloat(context, "pref_folder_text_size", scale);
    }

    public static int getFolderPreviewStyle(Context context) {
        return getInt(context, "pref_key_folder_preview_style", 1);
    }

    public static int getFolderPreviewBackground(Context context) {
        return getInt(context, "pref_key_folder_preview_background", 1);
    }

    public static void setFolderPreviewBackground(Context context, String background) {
        putString(context, "pref_key_folder_preview_background", background);
    }

    /** Folders with a made cover, as ":id;" entries. */
    public static String getFolderMakeCoverKey(Context context) {
        return getString(context, "pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        putString(context, "pref_folder_make_cover_key", key);
    }

    /** Id of the "rarely used" folder, "" while there is none. */
    public static String getFolderRarelyKey(Context context) {
        return getString(context, "pref_folder_rarely_key", "");
    }

    public static void setFolderRarelyKey(Context context, String key) {
        putString(context, "pref_folder_rarely_key", key);
    }

    /** Ids of the folders kept sorted; a copy the caller may change and store back. */
    public static Set<String> getFolderSortSet(Context context) {
        return new HashSet<String>(getPrefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> ids) {
        getPrefs(context).edit().putStringSet("pref_folder_sort_set", new HashSet<String>(ids)).apply();
    }

    // ---- gestures ----
    // A gesture's action is stored as the string of its index in pref_guesture_action_entries.

    public static void setGuestureAction(Context context, String key, String action) {
        putString(context, key, action);
    }

    public static int getGuestureSwipeDown(Context context) {
        return getInt(context, "pref_guesture_swipe_down", 2);
    }

    public static int getGuestureSwipeUp(Context context) {
        return getInt(context, "pref_guesture_swipe_up", 11);
    }

    public static int getGuesturePinchIn(Context context) {
        return getInt(context, "pref_guesture_pinch_in", 3);
    }

    public static int getGuesturePinchOut(Context context) {
        return getInt(context, "pref_guesture_pinch_out", 0);
    }

    public static int getGuestureDesktopDoubleTap(Context context) {
        return getInt(context, "pref_guesture_desktop_double_tap", 0);
    }

    public static int getGuestureTwoFingersUp(Context context) {
        return getInt(context, "pref_guesture_two_fingers_up", 0);
    }

    public static int getGuestureTwoFingersDown(Context context) {
        return getInt(context, "pref_guesture_two_fingers_down", 0);
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        return getInt(context, "pref_guesture_two_fingers_rotate_ccw", 0);
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        return getInt(context, "pref_guesture_two_fingers_rotate_cw", 0);
    }

    /** The shortcut intent URI chosen for the gesture or badge preference with this key. */
    public static String getShortcutIntent(Context context, String key) {
        return getString(context, key + "_shortcut_intent", "");
    }

    /** The app record (see GestureActionUtil.initStringData) stored under this key. */
    public static String getNotificationAppsPkg(Context context, String key) {
        return getString(context, key, "");
    }

    // ---- notification badges, notification and control center ----

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        putBoolean(context, "pref_more_missed_call_count", enable);
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        putBoolean(context, "pref_more_unread_sms_count", enable);
    }

    /** Points the missed-call badge at the default phone app, unless an app is chosen already. */
    public static void setNotificationEnableMissedCallDefault(Context context) {
        setDefaultBadgeApp(context, "pref_more_missed_call_count_string", getNotificationDockDefaultPhoneCom(context));
    }

    /** Points the unread-SMS badge at the default messaging app, unless one is chosen already. */
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        setDefaultBadgeApp(context, "pref_more_unread_sms_count_string", getNotificationDockDefaultMessageCom(context));
    }

    private static void setDefaultBadgeApp(Context context, String key, String component) {
        if (TextUtils.isEmpty(component) || !TextUtils.isEmpty(getString(context, key, null))) {
            return;
        }
        ComponentName cn = ComponentName.unflattenFromString(component);
        CharSequence label = cn.getPackageName();
        try {
            label = context.getPackageManager().getApplicationLabel(
                    context.getPackageManager().getApplicationInfo(cn.getPackageName(), 0));
        } catch (Exception e) {
            // keep the package name as the label
        }
        putString(context, key, cn.getPackageName() + ";" + component + ";" + label);
    }

    /** The flattened component of the phone app that handles dialing, "" when there is none. */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return resolveComponent(context, new Intent(Intent.ACTION_DIAL));
    }

    /** The flattened component of the app that handles sending SMS, "" when there is none. */
    public static String getNotificationDockDefaultMessageCom(Context context) {
        return resolveComponent(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    private static String resolveComponent(Context context, Intent intent) {
        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName)) {
                return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
            }
        } catch (Exception e) {
            // no package manager answer: no default app
        }
        return "";
    }

    public static void setNotificationToolbarMore(Context context, String more) {
        putString(context, "pref_notification_toolbar_more", more);
    }

    /** The packages of the notification toolbar's five app slots, ';'-separated. */
    public static String getNotificationToolbarMore(Context context) {
        return getString(context, "pref_notification_toolbar_more", "");
    }

    public static boolean isEnableNotificationCenter(Context context) {
        return getBoolean(context, "pref_enable_notification_center", true);
    }

    public static boolean getControlCenterEnable(Context context) {
        return getBoolean(context, "pref_enable_control_center", true);
    }

    public static boolean getLauncherControlCenterEnable(Context context) {
        return getBoolean(context, "pref_launcher_control_center", true);
    }

    // ---- night mode ----

    public static boolean getNightModeEnable(Context context) {
        return getBoolean(context, "pref_night_mode_enable", false);
    }

    /** Written at once: the launcher restarts its process right after a change. */
    public static void setNightModeEnable(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_night_mode_enable", enable).commit();
    }

    public static boolean getNightModeDrawer(Context context) {
        return getBoolean(context, "pref_night_mode_drawer", true);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        return getBoolean(context, "pref_night_mode_regular_enable", false);
    }

    /** Day of month on which the schedule was last applied by hand, 0 for none. */
    public static int getNightModeRegularTag(Context context) {
        return getInt(context, "pref_eye_protection_mode_regular_tag", 0);
    }

    /** Start of the night mode schedule as "H:mm". */
    public static String getNightModeStartTime(Context context) {
        return getString(context, "pref_night_mode_start_time", "22:00");
    }

    public static String getNightModeEndTime(Context context) {
        return getString(context, "pref_night_mode_end_time", "7:00");
    }

    // ---- quick search ----

    /** "A-Z keyboard" or "QWERTY keyboard". */
    public static String getQuickSearchKeyboardStyle(Context context) {
        return getString(context, "pref_quick_search_keyboard_style", "QWERTY keyboard");
    }

    public static void setQuickSearchKeyboardStyle(Context context, String style) {
        putString(context, "pref_quick_search_keyboard_style", style);
    }

    // ---- themes ----

    public static String getThemePackageName(Context context) {
        return getString(context, "pref_theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String pkg) {
        putString(context, "pref_theme_package_name", pkg);
    }

    public static String getThemeAppName(Context context) {
        return getString(context, "pref_theme_app_name", "");
    }

    public static void setThemeAppName(Context context, String name) {
        putString(context, "pref_theme_app_name", name);
    }

    public static void setThemeFileName(Context context, String fileName) {
        putString(context, "pref_theme_file_name", fileName);
    }

    public static void setThemeApplyFinish(Context context, boolean finished) {
        putBoolean(context, "pref_theme_apply_finish", finished);
    }

    /** A theme was applied (LauncherBroadcastReceiver) and the home screen has not yet started anew with it. */
    public static boolean getThemeApplyFinish(Context context) {
        return getBoolean(context, "pref_theme_apply_finish", false);
    }
}
