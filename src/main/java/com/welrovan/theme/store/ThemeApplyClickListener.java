/*
 * Opens ThemeApplyActivity for a tapped theme card, passing the ThemeInfo, its adapter position
 * and the background color the adapter chose for that package's icon.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.model.ThemeInfo;

import java.io.Serializable;

final class ThemeApplyClickListener
  implements View.OnClickListener
{
  final ThemePreviewAdapter2 adapter;
  final ThemeInfo info;
  final int position;

  ThemeApplyClickListener(ThemePreviewAdapter2 adapter, ThemeInfo info, int position)
  {
    this.adapter = adapter;
    this.info = info;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, ThemeApplyActivity.class);
    intent.putExtra("theme_data", this.info);
    intent.putExtra("position", this.position);
    // The lookup yields null for a package with no entry in iconColors, such as one whose card
    // showed a preview image instead of an icon.
    intent.putExtra("theme_icon_bg_color", (Serializable)this.adapter.iconColors.get(this.info.packageName));
    this.adapter.context.startActivity(intent);
  }
}
