/*
 * Handles a tap on the lottery result dialog. Only while canOpenResult is set does it open
 * anything. For a theme prize it copies the theme's package, name, preview image and archive
 * address from themeList into a ThemeInfo and starts the theme download screen. For a wallpaper
 * prize it copies the name, full image and thumbnail addresses into a WallpaperItem2 and starts
 * the wallpaper screen. Each opening logs an event, and the dialog closes whichever branch runs.
 */
package com.jallevia.lottery;

import android.content.Intent;
import android.view.View;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.theme.store.beans.ThemeDataBeans;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFileUtil;

/**
 * Opens the won theme's download page or the won wallpaper's page, then closes the result dialog.
 * A prize whose image has not loaded only closes the dialog.
 */
final class OpenThemeOrWallpaperClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    OpenThemeOrWallpaperClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.canOpenResult) {
            // The index is range-checked against its list, so an unset or stale index such as -1
            // opens nothing and the tap only closes the dialog.
            if (activity.isThemeResult && activity.themeIndex >= 0 && activity.themeIndex < activity.themeList.size()) {
                ThemeDataBeans bean = activity.themeList.get(activity.themeIndex);
                ThemeInfo theme = new ThemeInfo();
                theme.packageName = bean.mThemePackageName;
                theme.name = bean.mThemeName;
                theme.previewUrl = bean.mImgUrl;
                // The single preview image is also the only entry of the preview list.
                theme.previewUrls.add(bean.mImgUrl);
                theme.downloadUrl = bean.mImgZipUrl;
                theme.downloadDir = ThemeFileUtil.themePath;
                theme.isOnlineTheme = true;
                Intent intent = new Intent(activity, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", theme);
                activity.startActivity(intent);
                EventTracker.onEvent(activity.getApplicationContext(), "jackpot_click_open_theme");
            } else if (activity.isWallpaperResult && activity.wallpaperIndex >= 0
                    && activity.wallpaperIndex < activity.wallpaperList.size()) {
                // A wallpaper prize is only considered when the theme branch did not run, so a
                // result flagged as both opens the theme.
                WallpaperDataBeans bean = activity.wallpaperList.get(activity.wallpaperIndex);
                WallpaperItem2 item = new WallpaperItem2();
                item.name = bean.WallpaperName;
                item.url = bean.WallpaperUri;
                item.imageUrl = bean.WallpaperThumbUri;
                Intent intent = new Intent(activity, WallpaperSetActivity.class);
                intent.putExtra("wallpaper_data", item);
                activity.startActivity(intent);
                EventTracker.onEvent(activity.getApplicationContext(), "jackpot_click_open_wallpaper");
            }
        }
        // This runs whether or not a screen was opened, so any tap closes a dialog that is still
        // showing.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
