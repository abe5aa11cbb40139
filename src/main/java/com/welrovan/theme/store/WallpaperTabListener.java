/*
 * Selects the first tab of LiveWallpaperActivity, index 0, once the ripple animation finishes.
 */
package com.welrovan.theme.store;

final class WallpaperTabListener
  implements RippleView.RippleListener
{
  final LiveWallpaperActivity activity;

  WallpaperTabListener(LiveWallpaperActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete()
  {
    this.activity.selectTab(0);
  }
}
