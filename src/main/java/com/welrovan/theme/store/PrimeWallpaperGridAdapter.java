/*
 * Grid adapter for wallpaper cells that tries three image sources in order: a bitmap cache keyed
 * by URL, a local file, and a Picasso download from the URL. Any failure, including running out of
 * memory, falls back to a placeholder drawable. Each bound cell gets the item as its tag, a badge
 * shown only when primeEnabled is set, and a click listener that opens the wallpaper's detail
 * screen.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.da.config.util.ConfigInitializer;
import com.welrovan.theme.store.util.StoreSetup;

import java.io.File;
import java.util.List;

public final class PrimeWallpaperGridAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	/**
	 * Holds at most 12 bitmaps, since the default sizeOf counts each entry as 1. Only
	 * loadThumbnail fills it.
	 */
	private LruCache<String, Bitmap> bitmapCache;
	Context context;
	private int columnCount;
	private List<WallpaperItem2> items;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Read on every bind and passed on by the click listener, so set it before the grid draws.
	 * WallpaperSectionAdapter sets it from its section.
	 */
	public boolean primeEnabled;
	private static final int placeholderRes = R.drawable.j;
	public static final String[] previewNames = new String[] {
			"theme_preview1", "theme_preview", "preview", "preview1",
			"themepreview" };

	public PrimeWallpaperGridAdapter(Context context,
			List<WallpaperItem2> items) {
		this.context = context;
		this.bitmapCache = new LruCache<>(12);
		this.items = items;
		this.columnCount = this.context.getResources().getInteger(
				R.integer.a);
		// For a 720-pixel screen and 2 columns, (720 - 6) / 2 = 357, and the height equals the
		// width, which gives square cells.
		this.itemWidth = ((ConfigInitializer.screenWidth - 6) / this.columnCount);
		this.itemHeight = ((int) (1.0F * this.itemWidth));

		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	/**
	 * Returns the cached bitmap for the item's URL, or else decodes the whole file. A decoded
	 * bitmap is cached only when the URL is non-null, so items without a URL are decoded on every
	 * bind. Returns null when decoding fails.
	 */
	private Bitmap loadThumbnail(int position, String filePath) {
		String url = ((WallpaperItem2) this.items.get(position)).url;

		Bitmap bitmap = null;
		if (url != null)
			bitmap = (Bitmap) this.bitmapCache.get(url);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap == null) {
				// Unreadable file: remove it so it is not tried again
				try {
					new File(filePath).delete();
				} catch (Exception e) {
				}
				return null;
			}
			if (url != null)
				this.bitmapCache.put(url, bitmap);
		}
		return bitmap;
	}

	/**
	 * Decodes the resource as RGB_565, which uses two bytes per pixel instead of four. The result
	 * is set as the background, so the image drawable stays as it was.
	 */
	private void setPlaceholderBackground(ImageView imageView,
			int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeStream(this.context.getResources()
				.openRawResource(resId), null, options);
		imageView.setBackgroundDrawable(new BitmapDrawable(this.context
				.getResources(), bitmap));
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

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Height is set only for newly inflated views. Recycled views keep the height they were
		// given when created.
		if (view == null) {
			view = this.inflater.inflate(R.layout.W,
					parent, false);
			view.getLayoutParams().height = this.itemHeight;
		}
		WallpaperItem2 item = (WallpaperItem2) this.items
				.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.aP);
		// Cancelling any Picasso request and clearing the drawable first keeps a recycled cell
		// from showing, or later receiving, the previous item's image.
		try {
			com.squareup.picasso.Picasso.with(this.context)
					.cancelRequest(imageView);
			imageView.setImageDrawable(null);
			Bitmap bitmap = null;
			if (item.url != null)
				bitmap = (Bitmap) this.bitmapCache
						.get(item.url);
			if (bitmap == null) {
				// With no local file, the image is downloaded from the URL if there is one.
				// Otherwise the placeholder is shown as the background.
				if (!StoreSetup.fileExists(item.filePath)) {
					if (!TextUtils.isEmpty(item.url)) {
						com.squareup.picasso.Picasso.with(this.context)
								.load(item.url)
								.placeholder(placeholderRes).into(imageView);
					} else {
						setPlaceholderBackground(imageView,
								placeholderRes);
					}
				} else {
					try {
						bitmap = loadThumbnail(position,
								item.filePath);
						if (bitmap == null) {
							// Decoding failed and loadThumbnail has tried to delete the file. If
							// the delete worked, a later bind takes the download or placeholder
							// branch.
							imageView.setImageResource(placeholderRes);
						} else {
							imageView.setImageBitmap(bitmap);
						}
					} catch (OutOfMemoryError e) {
						// Hints at a garbage collection and shows the placeholder, so the bind
						// still finishes.
						System.gc();
						imageView.setBackgroundResource(placeholderRes);
					}
				}
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			// The outer catches cover Picasso and the cache too. Any error still leaves the cell
			// with a placeholder, and binding goes on.
			System.gc();
			setPlaceholderBackground(imageView, placeholderRes);
		} catch (Exception e) {
			setPlaceholderBackground(imageView, placeholderRes);
		}
		// The tag lets other code read the bound item back from the view.
		view.setTag(item);
		View primeBadge = view.findViewById(R.id.S);
		if (primeBadge != null) {
			// INVISIBLE hides the badge but keeps its space in the layout, so cells line up
			// whether or not prime is on.
			primeBadge.setVisibility(!this.primeEnabled ? View.INVISIBLE : View.VISIBLE);
		}
		// A new listener per bind ties the click to the current item, not to the item the recycled
		// view showed before.
		view.setOnClickListener(new WallpaperItemClickListener(this,
				item));
		return view;
	}
}
