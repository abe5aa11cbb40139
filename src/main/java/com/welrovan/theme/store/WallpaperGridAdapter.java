/*
 * Grid adapter that shows wallpaper items as square cells, with Picasso loading each item's URL
 * and a placeholder shown while it loads. Cell size comes from the screen width and a column count
 * resource. release tears down the items and the cache once the grid no longer needs them.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.da.config.util.ConfigInitializer;

import java.util.List;

public final class WallpaperGridAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private androidx.collection.LruCache<String, Bitmap> bitmapCache;
	private Context context;
	private int columnCount;
	private List<WallpaperItem2> items;
	private int itemWidth;
	private int itemHeight;
	private static final int placeholderRes = R.drawable.j;
	public static final String[] previewNames = new String[] {
			"theme_preview1", "theme_preview", "preview", "preview1",
			"themepreview" };

	public WallpaperGridAdapter(Context context, List<WallpaperItem2> items) {
		this.context = context;
		// Holds at most 22 entries, since the default sizeOf counts each entry as 1.
		this.bitmapCache = new androidx.collection.LruCache<>(22);
		this.items = items;
		this.columnCount = this.context.getResources().getInteger(
				R.integer.a);
		// The 6 pixels are taken off before splitting: a 1080-pixel screen with 3 columns gives
		// (1080 - 6) / 3 = 358 wide, and 358 high through the 1.0 factor. A column count of 0
		// would throw ArithmeticException.
		this.itemWidth = ((ConfigInitializer.screenWidth - 6) / this.columnCount);
		this.itemHeight = ((int) (1.0F * this.itemWidth));
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public final int getCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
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
	 * Releases every item, then empties the list and sets it to null, so getCount returns 0
	 * afterward. Call it once, after the grid stops using this adapter, because the loop needs the
	 * list.
	 */
	public final void release() {
		this.inflater = null;
		for (WallpaperItem2 item : this.items) {
			item.release();
		}
		this.items.clear();
		this.items = null;
		if (this.bitmapCache != null) {
			this.bitmapCache.evictAll();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.W, parent,
					false);
		}
		// Height is set on every bind, recycled views included, so every cell stays square.
		convertView.getLayoutParams().height = this.itemHeight;
		WallpaperItem2 item = (WallpaperItem2) this.items.get(position);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.aP);

		// Picasso replaces any pending load on this ImageView, so a recycled cell does not end up
		// with the old item's image.
		com.squareup.picasso.Picasso.with(this.context).load(item.url)
				.placeholder(R.drawable.j).into(imageView);

		convertView.setTag(item);
		return convertView;
	}
}
