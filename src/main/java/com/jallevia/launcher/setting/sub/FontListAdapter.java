/*
 * List adapter for FontListPreference's dialog: each row shows a font's display name drawn in that
 * font, with a check on the entry at mClickedDialogEntryIndex. It reads the preference's fields
 * directly. mArrayList supplies names and font sources, and mTypeInfoList supplies prepared
 * typefaces when present.
 */
package com.jallevia.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.data.SelfFontBean;
import com.jallevia.launcher.data.UserFonts;

final class FontListAdapter extends BaseAdapter {


	final FontListPreference fontListPreference;

	FontListAdapter(FontListPreference fontlistpreference)
	{
		super();
		this.fontListPreference = fontlistpreference;
	}

	private CharSequence getItemText(int paramInt) {
		return fontListPreference.mArrayList.get(paramInt).mShowStr;
	}


	@Override
	public int getCount() {
		return this.fontListPreference.mArrayList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Items are the display strings, and item ids are simply positions.
		return getItemText(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title = null;
		CheckedTextView check = null;

		View row = convertView;

		// title and check are set only when a row is inflated here, so a recycled CheckedTextView
		// skips the block below and is returned as it stands.
		if (row == null || !(row instanceof CheckedTextView)) {
			convertView = LayoutInflater.from(fontListPreference.getContext()).inflate(R.layout.font_listview_row, parent, false);
			row = convertView;
			title = (TextView)row.findViewById(R.id.titleId);
			check = (CheckedTextView)row.findViewById(R.id.checkboxId);
		}

		if (title != null)
		{
			title.setText(getItemText(position));
			// 有字体信息列表时直接使用，否则或设置失败时从所选字体加载
			boolean typefaceSet = false;
			// A prepared typeface at the same position takes priority. Any exception, such as an
			// index past that list's end, is ignored and leads to the fallback.
			if (fontListPreference.mTypeInfoList != null && !fontListPreference.mTypeInfoList.isEmpty() && fontListPreference.mTypeInfoList.size() != 0) {
				try
				{
					title.setTypeface(fontListPreference.mTypeInfoList.get(position).typeface, fontListPreference.mTypeInfoList.get(position).typefaceStyle);
					typefaceSet = true;
				} catch (Exception e) {

				}
			}
			if (!typefaceSet) {
				// The fallback loads a typeface from the entry's font name, style, package and
				// path fields; if that gives null, the title keeps its default font.
				Typeface typeface = UserFonts.getTypefaceFromSelect(fontListPreference.getContext(), fontListPreference.mArrayList.get(position).mFontName, fontListPreference.mArrayList.get(position).mStyle, fontListPreference.mArrayList.get(position).mPackageName, fontListPreference.mArrayList.get(position).mPackagePath, fontListPreference.mArrayList.get(position).mFontPath, fontListPreference.packageManager);
				if (typeface != null) {
					title.setTypeface(typeface, UserFonts.getFontStyleInte(fontListPreference.mArrayList.get(position).mStyle));
				}
			}

			check.setChecked(fontListPreference.mClickedDialogEntryIndex == position);


		}

		return convertView;
	}
}
