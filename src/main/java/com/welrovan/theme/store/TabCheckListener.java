/*
 * Switches the host activity's tab by tag when a bottom radio button is checked. The theme and
 * wallpaper buttons also set the toolbar title, while the mine and live-wallpaper buttons leave
 * the title as it was.
 */
package com.welrovan.theme.store;

import android.widget.RadioGroup;

import com.welrovan.theme.R;

final class TabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final KKStoreTabHostActivity.TabSetupTask task;

  TabCheckListener(KKStoreTabHostActivity.TabSetupTask task)
  {
    this.task = task;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == R.id.au)
    {
      this.task.activity.toolbar.setTitle(R.string.t);
      this.task.activity.tabHost.setCurrentTabByTag("THEME");
      return;
    }
    if (checkedId == R.id.aO)
    {
      this.task.activity.toolbar.setTitle(R.string.z);
      this.task.activity.tabHost.setCurrentTabByTag("WALLPAPER");
      return;
    }
    if (checkedId == R.id.F)
    {
      this.task.activity.tabHost.setCurrentTabByTag("MINE");
      return;
    }
    // Any other checked id changes neither the tab nor the title.
    if (checkedId == R.id.z)
      this.task.activity.tabHost.setCurrentTabByTag("LIVE_WALLPAPER");
  }
}
