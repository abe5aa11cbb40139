/*
 * Handles the action menu for one installed theme package. The tapped row's tag text is compared,
 * ignoring case, with two string resources to choose between applying the theme at its list
 * position and removing the package. The dialog is dismissed whichever row is picked.
 */
package com.welrovan.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.ScreenUtils;

final class MinePackItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ListDialog dialog;
  final String pkg;
  final int position;
  final MineIconPackView packView;

  MinePackItemClickListener(MineIconPackView packView, int position, String pkg, ListDialog dialog)
  {
    this.packView = packView;
    this.position = position;
    this.pkg = pkg;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id)
  {
    // Every row must carry a tag, since a null tag throws here before the dialog is dismissed.
    String tag = view.getTag().toString();
    if (tag.equalsIgnoreCase(this.packView.context.getString(R.string.E)))
      this.packView.applyTheme(this.position);
    if (tag.equalsIgnoreCase(this.packView.context.getString(R.string.M)))
    {
      // Fall back to the first theme when the current one is removed
      if (TextUtils.equals(this.packView.currentPackage, this.pkg))
        this.packView.applyTheme(0);
      // Removal still goes ahead after the fallback apply, and applyTheme(0) needs the list to
      // have an entry at position 0.
      ScreenUtils.removePackage(this.packView.context, this.pkg);
    }
    this.dialog.dismiss();
  }
}
