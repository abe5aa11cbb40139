/*
 * A row of icon cells that fills itself in the background with icons taken from another installed
 * package's resources. The constructor picks the icon density. bind() then gives each cell a
 * placeholder and a click listener, and starts an ImageLoaderTask for the row's key. The task
 * turns each name into a bitmap off the UI thread and puts them into the cells in onPostExecute.
 * Bitmaps are cached weakly in mBitmapList, which every task of this view shares. A bind with a
 * different key cancels the running task, and a bind whose key matches mTask's id does nothing.
 */
package com.jallevia.launcher.desktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout {

	private int mResourceLayoutId = R.layout.icon_single_list_item_view;
	private LinearLayout mLayout;
	private int mColumnNum = 5;
	/**
	 * Keyed by drawable name, with weak values so unused bitmaps can be collected. An entry whose
	 * referent is null, including one stored after a failed load, is loaded again on the next
	 * pass.
	 */
	private HashMap<String, WeakReference<Bitmap>> mBitmapList = new HashMap<String, WeakReference<Bitmap>>();
	/**
	 * While true, loadIcons blocks on mPauseWorkLock before loading. It checks the flag again
	 * after each wake-up.
	 */
	protected boolean mPauseWork = false;
	/**
	 * Resolved by the first task built and then reused by later tasks, even if a later bind passes
	 * a different package name.
	 */
	private Resources mResources;
	private int mIconDpi;
	private final Object mPauseWorkLock = new Object();
	private Context mContext;
	private ImageLoaderTask mTask;

	public IconSingleListItemView(Context context) {
		this(context, null);
	}

	public IconSingleListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconSingleListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconSingleListItemView, defStyle, 0);
		// Indices are positions within R.styleable.IconSingleListItemView: 1 is the layout to
		// inflate and 0 is the column count.
		mResourceLayoutId = a.getResourceId(1, mResourceLayoutId);
		mColumnNum = a.getInt(0, mColumnNum);
		a.recycle();
		
		LayoutInflater inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(mResourceLayoutId, this);
		// The inflated layout's first child must be the LinearLayout whose children are the icon
		// cells.
		mLayout = (LinearLayout) getChildAt(0);
		// set icon dpi
		mIconDpi = mContext.getResources().getDisplayMetrics().densityDpi;
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int minSizePx = Math.min(metrics.widthPixels, metrics.heightPixels);
		int shortestWidthDp = (int) (minSizePx / metrics.density);
		// Large screens load the next higher density of icons
		if (shortestWidthDp >= 600) {
			switch (mIconDpi) {
			case DisplayMetrics.DENSITY_LOW:
				mIconDpi = DisplayMetrics.DENSITY_MEDIUM;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				mIconDpi = DisplayMetrics.DENSITY_HIGH;
				break;
			case DisplayMetrics.DENSITY_TV:
			case DisplayMetrics.DENSITY_HIGH:
				mIconDpi = DisplayMetrics.DENSITY_XHIGH;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				mIconDpi = DisplayMetrics.DENSITY_XXHIGH;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				mIconDpi = DisplayMetrics.DENSITY_XXXHIGH;
				break;
			default:
				// Densities not listed are scaled by 1.5 and rounded. For example, 400 dpi gives
				// 400*1.5+0.5 = 600.5, which becomes 600.
				mIconDpi = (int) (mIconDpi * (3f / 2f) + 0.5f);
				break;
			}
		}
	}

	public final void bind(int key, ArrayList<String> drawableNameList,
			String themePkgName, OnClickListener clickListener) {
		boolean canBind = true;
		if (null != mTask) {
			// A matching key means this row is already loading or loaded, so the views are left
			// alone.
			if (key != mTask.mId) {
				mTask.cancel(true);
			} else {
				canBind = false;
			}
		}
		if (canBind) {
			int viewCount = mLayout.getChildCount();
			// Every name needs a cell; otherwise binding stops here, after any older task has
			// already been cancelled.
			if (viewCount < drawableNameList.size()) {
				return;
			}

			ArrayList<WeakReference<ImageView>> imageViews = new ArrayList<WeakReference<ImageView>>(
					viewCount);
			for (int i = 0; i < viewCount; i++) {
				View view = mLayout.getChildAt(i);
				// Only FrameLayout children count as cells, and the first child of each must be an
				// ImageView.
				if (view instanceof FrameLayout) {
					ImageView imageView = (ImageView) ((FrameLayout) view)
							.getChildAt(0);
					if (i < drawableNameList.size()) {
						imageView.setOnClickListener(clickListener);
						imageView
								.setImageResource(R.drawable.ic_iconpack_preload);
						if (imageView instanceof IconItemLayout) {
							((IconItemLayout) imageView).setIcon(drawableNameList.get(i));
						}
					} else {
						imageView.setImageBitmap(null);
					}
					imageViews.add(new WeakReference<ImageView>(imageView));
				}
			}
			// begin to load the icon
			mTask = new ImageLoaderTask(key, drawableNameList, imageViews,
					themePkgName);
			mTask.execute();
		}
	}

	final class ImageLoaderTask extends AsyncTask<Object, Object, Object> {
		ArrayList<WeakReference<ImageView>> mViewList;
		ArrayList<String> drawableNameList;
		int mId;
		String mThemePkgName;

		public ImageLoaderTask(int id,
				ArrayList<String> drawableNameList,
				ArrayList<WeakReference<ImageView>> imageViews,
				String themePackageName) {
			this.mId = id;
			this.mViewList = imageViews;
			this.drawableNameList = drawableNameList;
			this.mThemePkgName = themePackageName;

			// Runs on the thread that calls bind. If the package is not found, mResources stays
			// null, every icon fails, and loadIcons returns null.
			if (mResources == null) {
				PackageManager pm = mContext.getPackageManager();
				try {
					mResources = pm.getResourcesForApplication(mThemePkgName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}

		/**
		 * Loads the icons of the theme package, or returns null if one fails.
		 */
		private HashMap<String, Bitmap> loadIcons() {
			// Check if we need to pause on process
			synchronized (mPauseWorkLock) {
				// The loop exits once pausing is off or the task has been cancelled.
				while (mPauseWork && !isCancelled()) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			if (null == drawableNameList || isCancelled()) {
				return null;
			}
			int iconSize = drawableNameList.size();
			HashMap<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>(
					iconSize);
			Bitmap bitmap;
			String drawableName;
			for (int i = 0; i < iconSize; i++) {
				drawableName = drawableNameList.get(i);
				// A reload is needed when there is no entry, when the weak referent has been
				// cleared, or when the cached bitmap was recycled.
				if (null == mBitmapList.get(drawableName)
						|| (bitmap = mBitmapList.get(drawableName).get()) == null
						|| bitmap.isRecycled()) {
					bitmap = getOtherThemeIcon(drawableName);
					if (null != bitmap && !bitmap.isRecycled()) {
						mBitmapList.put(drawableName,
								new WeakReference<Bitmap>(bitmap));
					} else {
						mBitmapList.put(drawableName,
								new WeakReference<Bitmap>(null));
						// One failed name drops the whole batch, so onPostExecute gets null and
						// the cells keep their placeholders.
						return null;
					}
				}
				bitmapMap.put(drawableName, bitmap);
			}
			return bitmapMap;
		}

		private Drawable getFullResIcon(Resources resources, int iconId) {
			Drawable d = null;
			try {
				// getDrawableForDensity is used from API 15 on. Older releases fall back to the
				// resource's default density.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					d = resources.getDrawableForDensity(iconId, mIconDpi);
				} else {
					d = resources.getDrawable(iconId);
				}
			} catch (Resources.NotFoundException e) {
				d = null;
			}
			return d;
		}

		private Bitmap getOtherThemeIcon(String drawableName) {
			try {
				int id;
				if (mResources != null && drawableName != null) {
					float scaledIconWidth = mContext.getResources()
							.getDimension(R.dimen.app_icon_size);
					// Names are decimal resource ids in the theme package. A non-numeric name
					// throws, the exception is caught below, and the result is null, the same as
					// for id 0.
					id = Integer.parseInt(drawableName);
					if (id != 0) {
						Drawable icon = getFullResIcon(mResources, id);
						
						return Utilities.createIconBitmap(icon, mContext);
					}
				}
			} catch (Exception e) {
			} catch (Error e) {
			}

			return null;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadIcons();
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		protected void onPostExecute(Object result) {
			HashMap<String, Bitmap> bitmapMap = (HashMap<String, Bitmap>) result;

			// A cancelled result is thrown away so a stale task never draws into cells that were
			// bound again.
			if (isCancelled()) {
				bitmapMap = null;
			}

			if (null != bitmapMap && null != mViewList) {
				ImageView imageView = null;
				for (int i = 0; i < mViewList.size(); i++) {
					if (mViewList.get(i) != null
							&& mViewList.get(i).get() != null) {
						imageView = mViewList.get(i).get();
						Bitmap bitmap = null;
						if (i < drawableNameList.size()) {
							bitmap = bitmapMap.get(drawableNameList.get(i));
						}
						if (null != imageView && null != bitmap) {
							imageView.setImageBitmap(bitmap);
							imageView.setEnabled(true);
						} else {
							// A cell with no bitmap is disabled and loses its listener so it
							// cannot be tapped.
							imageView.setEnabled(false);
							imageView.setOnClickListener(null);
							imageView.setImageBitmap(null);
						}
					}
				}
			}

			super.onPostExecute(bitmapMap);
		}

	}

}
