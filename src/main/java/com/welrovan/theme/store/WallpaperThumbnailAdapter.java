package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.da.config.util.ConfigInitializer;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.util.StoreSetup;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class WallpaperThumbnailAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private Context context;
	private HashMap<String, Bitmap> bitmapCache;
	private int columnCount;
	private List<WallpaperItem2> items;
	private int itemWidth;
	private int itemHeight;
	private static final int placeholderRes = R.drawable.j;
	public static final String[] previewNames = new String[] {
			"theme_preview1", "theme_preview", "preview", "preview1",
			"themepreview" };

	public WallpaperThumbnailAdapter(Context context,
			List<WallpaperItem2> items) {
		this.context = context;
		this.bitmapCache = new HashMap<>();
		this.items = items;
		this.columnCount = this.context.getResources().getInteger(
				R.integer.a);
		this.itemWidth = ((int) ((ConfigInitializer.screenWidth - (1 + this.columnCount) * 10
				* ConfigInitializer.spacing) / this.columnCount));
		this.itemHeight = ((int) (0.8F * this.itemWidth));
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	private Bitmap decodeThumbnail(int index, String path) {
		String url = ((WallpaperItem2) this.items.get(index)).url;
		Bitmap bitmap = (Bitmap) this.bitmapCache.get(url);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				// Unreadable file: remove it so it is not tried again
				try {
					new File(path).delete();
				} catch (Exception e) {
				}
				return null;
			}
			this.bitmapCache.put(url, bitmap);
		}
		return bitmap;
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

	public final void release() {
		this.inflater = null;
		for (WallpaperItem2 item : this.items) {
			item.release();
		}
		this.items.clear();
		this.items = null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = this.inflater.inflate(R.layout.z,
					parent, false);
			view.getLayoutParams().height = this.itemHeight;
		}
		WallpaperItem2 wallpaperItem = (WallpaperItem2) this.items
				.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.aP);
		try {
			Bitmap bitmap = (Bitmap) this.bitmapCache
					.get(wallpaperItem.url);
			if (bitmap == null) {
				// A recycled view may still have a download running for another item
				ImageLoadTask loadTask = (ImageLoadTask) imageView.getTag();
				if (loadTask != null) {
					loadTask.cancel(true);
					loadTask.setTarget(null);
					imageView.setImageResource(placeholderRes);
				}
				if (!StoreSetup.fileExists(wallpaperItem.filePath)) {
					if (wallpaperItem.url != null) {
						imageView.setImageResource(placeholderRes);
						ImageLoadTask imageLoadTask = new ImageLoadTask();
						imageLoadTask.setTarget(imageView);
						imageLoadTask.execute(new String[] { wallpaperItem.url });
						imageView.setTag(imageLoadTask);
					}else {
						imageView.setBackgroundResource(placeholderRes);
					}
				} else {
					try {
						bitmap = decodeThumbnail(position,
								wallpaperItem.filePath);
						if (bitmap == null) {
							imageView.setImageResource(placeholderRes);
						} else {
							imageView.setImageBitmap(bitmap);
						}
					} catch (OutOfMemoryError e) {
						System.gc();
						imageView.setBackgroundResource(placeholderRes);
					}
				}
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			imageView.setBackgroundResource(placeholderRes);
		} catch (Exception e) {
			imageView.setBackgroundResource(placeholderRes);
		}
		view.setTag(wallpaperItem);
		return view;
	}

	public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		private WeakReference<ImageView> targetView;

		public ImageLoadTask() {
		}

		public final void setTarget(ImageView imageView) {
			if (imageView == null) {
				this.targetView = null;
				return;
			}
			this.targetView = new WeakReference<>(imageView);
		}

		@Override
		protected final Bitmap doInBackground(String... urls) {
			return WpaperConfigService.loadBitmap(
					WallpaperThumbnailAdapter.this.context,
					Uri.parse(urls[0]));
		}

		@Override
		protected final void onPostExecute(Bitmap bitmap) {
			if ((this.targetView != null)
					&& (this.targetView.get() != null))
				((ImageView) this.targetView.get())
						.setImageBitmap(bitmap);
		}
	}
}
