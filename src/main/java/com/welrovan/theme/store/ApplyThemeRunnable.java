/*
 * Applies the theme at a fixed list position of a MineIconPackView when run. It saves that package
 * as the chosen theme and broadcasts an apply-theme intent addressed only to this app's own
 * package. It then moves the applied flag from the previous package's entry to the new one and
 * refreshes the adapter. The view's currentPackage, packIndex and themeInfos are shared state
 * here, and they must agree for the flag swap to reach the right entries.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.da.config.util.ErrorLogger;
import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.store.model.ThemeInfo;

final class ApplyThemeRunnable
  implements Runnable
{
  final MineIconPackView packView;
  final int position;

  ApplyThemeRunnable(MineIconPackView packView, int position)
  {
    this.packView = packView;
    this.position = position;
  }

  @Override
  public final void run()
  {
    ThemeInfo themeInfo = (ThemeInfo)this.packView.themeInfos.get(this.position);
    try
    {
      if (this.packView.currentPackage == null)
        ErrorLogger.logEvent(this.packView.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
      // With no current package, nothing is saved, broadcast or flagged; only the event above is
      // logged before the refresh.
      if (this.packView.currentPackage != null)
      {
        // Re-applying the package that is already current skips the save and the broadcast but
        // still re-marks the flags below.
        if (!this.packView.currentPackage.equals(themeInfo.packageName))
        {
          FavoriteStore.saveThemePackage(this.packView.getContext(), themeInfo.packageName);
          Intent intent = new Intent(this.packView.context.getPackageName() + ".ACTION_APPLY_THEME");
          intent.putExtra("EXTRA_THEME_FILE_NAME", "");
          intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
          intent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
          intent.setPackage(this.packView.context.getPackageName());
          this.packView.context.sendBroadcast(intent);
        }
        // packIndex maps a package name to its index in themeInfos; a package with no entry there
        // leaves no old flag to clear.
        if (this.packView.packIndex.get(this.packView.currentPackage) != null)
        {
          int index = ((Integer)this.packView.packIndex.get(this.packView.currentPackage)).intValue();
          ((ThemeInfo)this.packView.themeInfos.get(index)).isApplied = false;
        }
        this.packView.currentPackage = themeInfo.packageName;
        themeInfo.isApplied = true;
      }
    }
    catch (Exception e)
    {
      ErrorLogger.logEvent(this.packView.context, "ThemeStore", "applyTheme_run_ex");
    }
    // This sits after the catch, so an exception inside the try still ends with the list redrawn.
    this.packView.refreshAdapter();
  }
}
