/*
 * Handles a pick in the sort-order dialog: it maps the row position through the values array to a
 * sort order, stores that order, re-sorts the activity's wallpaper list with it and closes the
 * dialog.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LiveWallpaperActivity activity;
  final androidx.appcompat.app.AlertDialog dialog;
  final int[] values;

  ChoiceItemClickListener(LiveWallpaperActivity activity, int[] values, androidx.appcompat.app.AlertDialog dialog)
  {
    this.activity = activity;
    this.values = values;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int sortOrder = this.values[position];
    // Saved first so that the next wallpaper load, which reads the stored order, sorts the same
    // way.
    LiveWallpaperActivity.saveSortOrder(this.activity, sortOrder);
    LiveWallpaperActivity.sortWallpapers(this.activity, this.activity.wallpaperItems, sortOrder);
    this.dialog.dismiss();
  }
}
