/*
 * Keeps MineTabActivity's tabs in step with app broadcasts. Theme-change and theme-data actions
 * reload both theme tabs. A download-and-apply action records the new current theme and pushes it
 * into whichever theme tabs exist. The mine and favorite wallpaper data actions store the
 * broadcast data through AppPreferences, and only the mine action also reloads the wallpaper tab;
 * any other action is ignored.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tortadex.prefs.AppPreferences;

final class MineTabReceiver extends BroadcastReceiver
{
  final MineTabActivity activity;

  MineTabReceiver(MineTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ((!TextUtils.equals(action, ThemeChangeAction.ACTION)) && (!TextUtils.equals(action, ThemeDataAction.ACTION)))
    {
      if (TextUtils.equals(action, "action_download_and_apply_theme"))
      {
        String packageName = intent.getStringExtra("extra_theme_package_name");
        // A missing package extra leaves the current theme and both tabs unchanged.
        if (packageName != null)
        {
          // Stored on the activity first so that both tabs below receive the same name.
          this.activity.currentTheme = packageName;
          if (this.activity.themesTab != null)
          {
            this.activity.themesTab.setPackageName(this.activity.currentTheme);
            this.activity.themesTab.reloadData();
          }
          if (this.activity.iconPackTab != null)
          {
            this.activity.iconPackTab.setPackageName(this.activity.currentTheme);
            this.activity.iconPackTab.reloadData();
          }
        }
        return;
      }
      if (TextUtils.equals(action, "action_mine_data_change"))
      {
        String wallpaperData = intent.getStringExtra("extra_wallpaper_data");
        // A missing extra is passed on here as null; the tab reloads afterwards, so it reads the
        // freshly stored data.
        AppPreferences.setMineWallpaperData(this.activity, wallpaperData, false);
        if (this.activity.wallpaperTab != null)
          this.activity.wallpaperTab.reloadData();
        return;
      }
      if (TextUtils.equals(action, "action_favorite_data_change"))
      {
        String wallpaperData = intent.getStringExtra("extra_wallpaper_data");
        // The favorite data is only stored; no tab is reloaded for this action.
        AppPreferences.setFavoriteWallpaperData(this.activity, wallpaperData, false);
      }
      return;
    }
    // Theme list changed: reload both theme tabs
    this.activity.isReloading = true;
    this.activity.themesTab.reloadData();
    this.activity.iconPackTab.reloadData();
    this.activity.isReloading = false;
  }
}
