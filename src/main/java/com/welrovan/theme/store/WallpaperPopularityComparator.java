/*
 * Orders wallpapers by popularity, highest first; e.g. an item with popularity 90 is placed before
 * one with 40 because compare returns -1 for that pair.
 */
package com.welrovan.theme.store;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.Comparator;

final class WallpaperPopularityComparator
  implements Comparator
{
  final LiveWallpaperActivity activity;

  WallpaperPopularityComparator(LiveWallpaperActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    WallpaperItem firstItem = (WallpaperItem)first;
    WallpaperItem secondItem = (WallpaperItem)second;
    // Higher values sort first
    if (firstItem.getPopularity() > secondItem.getPopularity())
      return -1;
    if (firstItem.getPopularity() < secondItem.getPopularity())
      return 1;
    // Equal popularity compares as 0, which leaves the relative order of those items to the sort
    // that uses this comparator.
    return 0;
  }
}
