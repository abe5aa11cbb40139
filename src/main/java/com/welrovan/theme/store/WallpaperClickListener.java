/*
 * Reloads the live wallpaper list through the activity when the view is clicked.
 */
package com.welrovan.theme.store;

import android.view.View;

final class WallpaperClickListener
  implements View.OnClickListener
{
  final LiveWallpaperActivity activity;

  WallpaperClickListener(LiveWallpaperActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.loadWallpapers();
  }
}
