/*
 * List adapter that splits wallpaper items into two titled groups, each shown as a header row
 * followed by a row holding a nested grid. buildSections runs once in the constructor and always
 * yields four rows: the newest category's title, its items, a fixed title, and all remaining
 * items. Header rows show a title, and item rows get a fresh PrimeWallpaperGridAdapter whose badge
 * flag comes from the section.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WallpaperSectionAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private Context context;
	private List<WallpaperItem2> items;
	/**
	 * Maps category number to title. buildSections reads the entry whose key equals the map's
	 * size.
	 */
	private HashMap<Integer, String> titles;
	public static final String[] previewNames = new String[] {
			"theme_preview1", "theme_preview", "preview", "preview1",
			"themepreview" };
	private static final int placeholderRes = R.drawable.j;
	/**
	 * Flat row list: after buildSections, indices 0 and 2 are headers and 1 and 3 are item grids.
	 */
	private ArrayList<Section> sections = new ArrayList<Section>();

	public WallpaperSectionAdapter(Context context,
			List<WallpaperItem2> items, HashMap<Integer, String> titles) {
		this.context = context;
		this.items = items;
		this.titles = titles;
		buildSections();

		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public final int getCount() {
		return this.sections.size();
	}

	@Override
	public final Object getItem(int position) {
		return ((WallpaperItem2) this.items.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Drops the items and each section's list, skipping headers, which have no list. Call it once,
	 * since items becomes null.
	 */
	public final void release() {
		this.inflater = null;
		for (WallpaperItem2 item : this.items) {
			item.release();
		}
		this.items.clear();
		this.items = null;
		for (Section section : this.sections) {
			if (section.items != null) {
				section.items.clear();
				section.items = null;
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LayoutInflater inflater;
		int layoutId;
		// A recycled view is reused only if its id matches the row kind: aL for grid rows and aK
		// for headers. Otherwise a new view is inflated from V or X.
		if (view == null) {
			if (!((Section) this.sections.get(position)).isHeader) {
				inflater = LayoutInflater.from(this.context);
				layoutId = R.layout.V;

				view = inflater.inflate(layoutId,
						parent, false);
			} else {
				inflater = LayoutInflater.from(this.context);
				layoutId = R.layout.X;

				view = inflater.inflate(layoutId,
						parent, false);
			}
		} else if (!((Section) this.sections.get(position)).isHeader) {
			if (view.getId() != R.id.aL) {
				inflater = LayoutInflater.from(this.context);
				layoutId = R.layout.V;

				view = inflater.inflate(layoutId,
						parent, false);
			}
		} else if (view.getId() != R.id.aK) {
			inflater = LayoutInflater.from(this.context);
			layoutId = R.layout.X;

			view = inflater.inflate(layoutId,
					parent, false);
		}

		// Header rows put the section title in the aP TextView and return early.
		if (((Section) this.sections.get(position)).isHeader) {
			((TextView) view
					.findViewById(R.id.aP))
					.setText(((Section) this.sections.get(position)).title);
			return view;
		}
		// A new grid adapter is built on each bind, over the section's own list.
		PrimeWallpaperGridAdapter adapter = new PrimeWallpaperGridAdapter(
				this.context,
				((Section) this.sections
						.get(position)).items);

		// Only the newest section is expanded, so only its grid shows prime badges.
		adapter.primeEnabled = ((Section) this.sections.get(position)).expanded;
		((GridView) view.findViewById(R.id.K)).setAdapter(adapter);
		return view;
	}

	// Items of the newest category go first, all others follow under a fixed header
	private void buildSections() {
		// With titles {1: "A", 2: "B", 3: "C"} the size is 3, so the first header reads "C" and
		// items of category 3 form the newest group. A map without that key gives a null title.
		String latestTitle = this.titles.get(this.titles.size());
		int i = this.titles.size();
		ArrayList<WallpaperItem2> latestItems = new ArrayList<WallpaperItem2>();
		for (int n = 0; n < this.items.size(); n++) {
			if (((WallpaperItem2) this.items.get(n)).category == i) {
				latestItems.add(this.items.get(n));
			}
		}
		// Copying and then removing leaves every other item in its original order. removeAll
		// matches by equals, so an item equal to a newest one is removed as well.
		ArrayList<WallpaperItem2> olderItems = new ArrayList<WallpaperItem2>(
				this.items);
		olderItems.removeAll(latestItems);
		// Clearing first keeps a rebuild from adding to old rows.
		this.sections.clear();
		this.sections.add(Section.ofTitle(latestTitle));
		Section section = Section.ofItems(latestItems);
		this.sections.add(section);
		section.expanded = true;
		this.sections.add(Section.ofTitle("Not long ago"));
		section = Section
				.ofItems(olderItems);
		this.sections.add(section);
	}

	/**
	 * One row, either a header with a title or a group of items. expanded is only read for item
	 * rows.
	 */
	private static final class Section {
		boolean expanded = false;
		boolean isHeader;
		ArrayList<WallpaperItem2> items;
		String title;

		public static Section ofItems(
				ArrayList<WallpaperItem2> wallpaperItems) {
			Section section = new Section();
			section.isHeader = false;
			section.items = wallpaperItems;
			return section;
		}

		public static Section ofTitle(String title) {
			Section section = new Section();
			section.isHeader = true;
			section.title = title;
			return section;
		}
	}
}
