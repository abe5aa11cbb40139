/*
 * Fills a single-choice dialog: each row shows a label and is checked when its value equals the
 * selected value, with values and labels read as parallel arrays by row position.
 */
package com.welrovan.theme.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.theme.R;

final class ChoiceAdapter extends BaseAdapter
{
  final LiveWallpaperActivity activity;
  final String[] labels;
  final int selected;
  final int[] values;

  ChoiceAdapter(LiveWallpaperActivity activity, int[] values, int selected, String[] labels)
  {
    this.activity = activity;
    this.values = values;
    this.selected = selected;
    this.labels = labels;
  }

  @Override
  public final int getCount()
  {
    // The row count comes from values, so labels must have at least as many entries or getItem and
    // getView throw on the extra rows.
    return this.values.length;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.labels[position];
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    if (itemView == null)
      itemView = LayoutInflater.from(this.activity).inflate(R.layout.P, parent, false);
    TextView labelView = (TextView)itemView.findViewById(R.id.ax);
    CheckedTextView checkView = (CheckedTextView)itemView.findViewById(R.id.g);
    labelView.setText(this.labels[position]);
    // If the selected value appears twice in values, both rows are checked; if it appears nowhere,
    // no row is.
    checkView.setChecked(this.values[position] == this.selected);
    return itemView;
  }
}
