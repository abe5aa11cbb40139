/*
 * Selects the second tab of LiveWallpaperActivity, index 1, once the ripple animation finishes.
 */
package com.welrovan.theme.store;

final class WallpaperTabListener2
  implements RippleView.RippleListener
{
  final LiveWallpaperActivity activity;

  WallpaperTabListener2(LiveWallpaperActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete()
  {
    this.activity.selectTab(1);
  }
}
