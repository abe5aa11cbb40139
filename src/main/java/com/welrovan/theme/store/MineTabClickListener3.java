/*
 * Switches MineTabActivity to wallpaperPageView once the ripple finishes, using its index in the
 * activity's pages list.
 */
package com.welrovan.theme.store;

final class MineTabClickListener3
  implements RippleView.RippleListener
{
  final MineTabActivity activity;

  MineTabClickListener3(MineTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete()
  {
    this.activity.selectPage(this.activity.pages.indexOf(this.activity.wallpaperPageView));
  }
}
