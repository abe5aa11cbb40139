/*
 * Switches MineTabActivity to the icon pack tab once the ripple finishes, using that tab's index
 * in the pages list.
 */
package com.welrovan.theme.store;

final class MineTabClickListener4
  implements RippleView.RippleListener
{
  final MineTabActivity activity;

  MineTabClickListener4(MineTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onComplete()
  {
    this.activity.selectPage(this.activity.pages.indexOf(this.activity.iconPackTab));
  }
}
