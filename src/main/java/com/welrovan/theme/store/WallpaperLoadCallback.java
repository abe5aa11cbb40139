/*
 * Receives the loaded wallpapers and categories and replaces the activity's lists with them. It
 * then shares the wallpaper list with SearchActivity, sorts it by the saved order and hands both
 * lists to the category recycler.
 */
package com.welrovan.theme.store;

import com.tortadex.category.CategoryItem;
import com.example.search.SearchActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperLoadTask;

import java.util.ArrayList;

final class WallpaperLoadCallback
  implements WallpaperLoadTask.WallpaperLoadListener
{
  final LiveWallpaperActivity activity;

  WallpaperLoadCallback(LiveWallpaperActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoaded(ArrayList<WallpaperItem> wallpapers, ArrayList<CategoryItem> categoryItems)
  {
    // Both lists are cleared first, so each load replaces the previous content rather than
    // appending to it.
    this.activity.wallpaperItems.clear();
    this.activity.categories.clear();
    this.activity.wallpaperItems.addAll(wallpapers);
    SearchActivity.setWallpaperList(this.activity.wallpaperItems);
    this.activity.categories.addAll(categoryItems);
    // Sorting happens before setData, so the recycler receives the wallpapers already in the saved
    // order.
    LiveWallpaperActivity.sortWallpapers(this.activity, this.activity.wallpaperItems, LiveWallpaperActivity.loadSortOrder(this.activity));
    this.activity.categoryRecycler.setData(this.activity.wallpaperItems, this.activity.categories);
  }
}
