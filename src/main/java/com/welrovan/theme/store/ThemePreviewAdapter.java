/*
 * Feeds a grid of theme cards: one cell per ThemeInfo, plus one trailing cell that opens tab 1 of
 * ThemeTabActivity. getView fills each cover from a drawable in the theme's installed package,
 * then from a decoded local preview file if one exists, or else from a remote URL or a built-in
 * drawable. It also wires click listeners for applying or downloading the theme and for toggling
 * its favorite. Decoded bitmaps sit in a small LRU cache shared by loadPreview and
 * loadPackagePreview. pause lowers the priority of later remote loads, and release drops the
 * activity, inflater and list, after which getCount returns 0.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.da.config.util.ConfigInitializer;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.util.List;

public final class ThemePreviewAdapter extends BaseAdapter {
	// Drawable names a theme package may use for its preview
	public static final String previewNames[] = new String[] {
		"theme_preview1",
		"theme_preview",
		"preview",
		"preview1",
		"themepreview"
	};
	/**
	 * Shown on the cover whenever a preview cannot be decoded or loading throws, and used as the
	 * Picasso placeholder.
	 */
	private static final int placeholderRes = R.drawable.y;

	private List<ThemeInfo> themes;
	protected LayoutInflater inflater;
	private Resources resources;
	/**
	 * Holds one-element Bitmap arrays instead of bitmaps, so a holder can be stored before
	 * decoding and filled in place. androidx LruCache counts each entry as 1 by default, so at
	 * most 10 holders are kept.
	 */
	private androidx.collection.LruCache<String, Bitmap[]> bitmapCache;

	Activity activity;

	private int itemWidth;
	private int itemHeight;
	private int columnCount;
	/**
	 * Set by pause, which makes remote previews requested afterwards use LOW instead of HIGH
	 * priority.
	 */
	private boolean paused = false;

	/**
	 * Scratch values that each theme cell bound in getView and each FavoriteClickListener2 click
	 * overwrite, so they describe the most recently touched theme.
	 */
	int favoriteCount;
	Boolean favorite;

	public ThemePreviewAdapter(Context context, final List<ThemeInfo> themes) {
		this.activity = (Activity) context;
		if (ThemeTabActivity.cacheResources) {
			resources = activity.getResources();
		}
		bitmapCache = new androidx.collection.LruCache<>(10);
		this.themes = themes;

		columnCount = activity.getResources().getInteger(R.integer.c);

		// Splits the screen width into columnCount cards separated by columnCount+1 gaps of 14
		// density units. Example: a width of 1080, density 3 and 3 columns leaves 1080 - 4*14*3 =
		// 912, so each card is 304 wide and (int)(304*1.78) = 541 tall. The decoders scale
		// previews to this size.
		itemWidth = (int) ((ConfigInitializer.screenWidth - (columnCount+1) * 14 * ConfigInitializer.density) / columnCount);
		itemHeight = (int) (itemWidth * 1.78f);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Decodes the preview file at filePath, cached under a key derived from the package name of the
	 * theme at that position. A null package name still decodes, but nothing is cached.
	 */
	private Bitmap loadPreview(final int position, final String filePath) {
		// The "#preview" suffix keeps file-based entries apart from loadPackagePreview's entries,
		// which use the bare package name as the key in the same cache.
		final String key = themes.get(position).packageName == null ? null : themes.get(position).packageName + "#preview";

		Bitmap[] memCache = key == null ? null : bitmapCache.get(key);
		if (memCache == null) {
			memCache = new Bitmap[1];
			// The empty holder is stored before decoding, so the bitmap placed in it below is what
			// later lookups find.
			if (key != null) bitmapCache.put(key, memCache);
		}

		if (memCache[0] == null) {
			memCache[0] = BitmapLoader.decodeFile(filePath, itemWidth, itemHeight);
			// A file that fails to decode is deleted and the holder stays empty, so a later call
			// decodes again instead of returning a cached null.
			if (memCache[0] == null) {
				try {
					new File(filePath).delete();
				} catch (Exception ignored) { }
			}
		}
		return memCache[0];
	}
	private Bitmap loadPackagePreview(final String packageName) {
		Bitmap[] memCache = packageName == null ? null : bitmapCache.get(packageName);

		Context context = null;
		// A cached holder that already has a bitmap skips everything below. Otherwise a fresh
		// holder is put under the package name, replacing any empty one.
		if (memCache == null || memCache[0] == null) {
			if (themes == null) return null;

			try {
				context = activity.createPackageContext (
						packageName,
						Context.CONTEXT_IGNORE_SECURITY
				);
			} catch (PackageManager.NameNotFoundException ignored) {
				// When the package is not installed, resources are looked up in this app's own
				// context instead.
				context = activity;
			}
			if (context == null) return null;

			memCache = new Bitmap[1];
			if (packageName != null) bitmapCache.put(packageName, memCache);
		}

		if (memCache[0] == null) {
			final Resources rId = context.getResources();

			int previewId = 0;
			// Each known package name maps to a fixed drawable name, looked up with this app's
			// package name in the resources of the context chosen above.
			if (packageName.equals("com.oro.launcher.Native")) {
				previewId = rId.getIdentifier("theme_preview_native", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o")) {
				previewId = rId.getIdentifier("theme_preview_android_o", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.round")) {
				previewId = rId.getIdentifier("theme_preview_android_o_round", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.teardrop")) {
				previewId = rId.getIdentifier("theme_preview_android_o_teardrop", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.square")) {
				previewId = rId.getIdentifier("theme_preview_android_square", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.ios")) {
				previewId = rId.getIdentifier("theme_preview_android_ios", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.s8")) {
				previewId = rId.getIdentifier("theme_preview_android_s8", "drawable", activity.getPackageName());
			} else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
				previewId = rId.getIdentifier("theme_preview_android_s8_no_unity", "drawable", activity.getPackageName());
			} else {
				// Use the drawable named by the theme's string resource, else try each predefined name until one has an id other than 0
				final Resources r = context.getResources();
				// The string resource is looked up under the first entry, "theme_preview1", in the
				// theme package's own namespace rather than this app's.
				final int nameResId = r.getIdentifier(previewNames[0], "string", context.getPackageName());
				if (nameResId > 0) {
					final String name = r.getString(nameResId);
					previewId = r.getIdentifier(name, "drawable", context.getPackageName());
				} else previewId = 0;
				if (previewId == 0) {
					for (int i = 0; i < previewNames.length; i++) {
						previewId = r.getIdentifier(previewNames[i], "drawable", context.getPackageName());
						if (previewId > 0) break;
					}
				}
			}
			// The result goes into the holder, so the package is not searched again while the
			// entry stays cached and holds a bitmap.
			memCache[0] = BitmapLoader.decodeResource(rId, previewId, itemWidth, itemHeight);
		}
		return memCache[0];
	}

	public final void pause() {
		paused = true;
	}

	public final void release() {
		// Once themes becomes null, getCount returns 0, so the list asks for no more views.
		activity = null;
		inflater = null;

		for (ThemeInfo theme :themes) {
			theme.recycle();
		}
		// This is the same list passed to the constructor, so clearing it also empties it for any
		// caller still holding it.
		themes.clear();
		themes = null;
	}

	@Override
	public final int getCount() {
		if (themes != null) {
			// The extra 1 is the trailing cell. With 5 themes the grid has 6 cells, and position 5
			// is the extra one.
			return themes.size() + 1;
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		View root = view;
		if (root == null) {
			// A recycled view is reused as is, so visibility, listeners and images set for an
			// earlier position carry over until they are reset below.
			root = inflater.inflate(R.layout.L, viewGroup, false);
		}

		LinearLayout main_preview = root.findViewById(R.id.k);
		TextView textview = root.findViewById(R.id.aq);
		ImageView iv_favorite = root.findViewById(R.id.ao);
		TextView tv_number = root.findViewById(R.id.ap);
		LinearLayout ll_favorite = root.findViewById(R.id.an);
		ImageView cover = root.findViewById(R.id.v);
		ImageView premiumImage = root.findViewById(R.id.S);
		// The extra last cell, after all themes
		if (position == themes.size()) {
			// With 2 or 3 columns, the extra cell is GONE when it would start a new row and
			// INVISIBLE, keeping its space, when it shares a row. Other column counts leave its
			// visibility as it was. Example: 5 themes in 3 columns put it at position 5, and 5 % 3
			// = 2 makes it INVISIBLE.
			if (columnCount == 2) {
				switch (position % 2) {
					case 0:
						main_preview.setVisibility(View.GONE);
						break;
					case 1:
						main_preview.setVisibility(View.INVISIBLE);
						break;
				}
			} else if (columnCount == 3) {
				switch (position % 3) {
					case 0:
						main_preview.setVisibility(View.GONE);
						break;
					case 1:
					case 2:
						main_preview.setVisibility(View.INVISIBLE);
						break;
				}
			}

			com.squareup.picasso.Picasso.with(activity)
					.load(R.drawable.z)
					.into(cover);
			// Tapping the extra cell's cover hands off to TabSwitchListener, which acts only
			// inside ThemeTabActivity.
			cover.setOnClickListener(new TabSwitchListener(this));
		} else if (position < themes.size()) {
			// Undoes any hiding left by a recycled extra cell.
			main_preview.setVisibility(View.VISIBLE);
			final ThemeInfo theme = themes.get(position);

			if (premiumImage!=null) {
				if (theme.isPrime) premiumImage.setVisibility(View.VISIBLE);
				else premiumImage.setVisibility(View.GONE);
			}

			cover.setOnClickListener(new ThemeClickListener(this, theme));
			try {
				// For an installed theme, the package's own preview is set first; a local preview
				// file, if present, replaces it below.
				if (!theme.isOnlineTheme) {
					Bitmap image = loadPackagePreview(theme.packageName);
					if (image != null) {
						cover.setImageBitmap(image);
					}
				}
				// Online themes skip the file branch even when a preview file exists and load from
				// previewUrl or a built-in drawable instead.
				if (ThemeFileUtil.exists(theme.previewPath) && !theme.isOnlineTheme) {
					try {
						Bitmap bitmap = loadPreview(position, theme.previewPath);
						if (bitmap != null) {
							cover.setImageDrawable(new BitmapDrawable(bitmap));
						} else {
							// A file that cannot be decoded falls back to the placeholder and is
							// also removed through ThemeFileUtil.
							cover.setImageResource(placeholderRes);
							ThemeFileUtil.removeFile(theme.previewPath);
						}
					} catch (OutOfMemoryError ex) {
						// Running out of memory while decoding shows the placeholder instead of
						// ending the bind.
						System.gc();
						cover.setImageResource(placeholderRes);
					}
				} else {
					com.squareup.picasso.RequestCreator request;
					if (theme.previewUrl != null) {
						request = com.squareup.picasso.Picasso.with(activity)
								.load(theme.previewUrl)
								.placeholder(placeholderRes);
						// The paused flag is read when each request is made, so only requests made
						// after pause get LOW priority.
						request.priority(paused ? com.squareup.picasso.Picasso.Priority.LOW : com.squareup.picasso.Picasso.Priority.HIGH);
					} else {
                        // Without a URL, only the listed built-in package names get a preview. A
                        // null package name throws here, is caught below, and the placeholder is
                        // set.
                        switch (theme.packageName) {
                            case "com.oro.launcher.Native": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_native",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_o",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.round": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_o_round",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.teardrop": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_o_teardrop",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.square": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_square",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.s8": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_s8",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.s8_no_unity": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_s8_no_unity",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            case "com.oro.launcher.o.ios": {
                                final int previewId = activity.getResources ().getIdentifier (
										"theme_preview_android_ios",
										"drawable",
										activity.getPackageName ()
								);
                                request = com.squareup.picasso.Picasso.with(activity)
										.load(previewId)
										.placeholder(placeholderRes);
                                break;
                            }
                            default:
                                // Any other package leaves the cover as the steps above set it.
                                request = null;
                                break;
                        }
					}
					if (request != null) {
						request.into(cover);
					}
				}
			} catch (OutOfMemoryError ex) {
				System.gc();
				cover.setImageResource(placeholderRes);
			} catch (Exception ex) {
				cover.setImageResource(placeholderRes);
			}
			textview.setText(theme.name);
			favoriteCount = FavoriteStore.getLikeCount (activity, theme.name, theme.likeCount);
			favorite = FavoriteStore.isFavorite(activity, theme.name);
			// A stored count may equal likeCount or exceed it by one; any other value is reset to
			// likeCount and saved. Example: with a likeCount of 10, a stored 11 is kept, but a
			// stored 12 or 9 is reset to 10.
			if (favoriteCount - theme.likeCount > 1 || favoriteCount - theme.likeCount < 0) {
				favoriteCount = theme.likeCount;
				FavoriteStore.setLikeCount (activity, theme.name, favoriteCount);
			}
			tv_number.setText(favoriteCount + "");
			theme.isFavorite = favorite;
			iv_favorite.setSelected(favorite);
			ll_favorite.setOnClickListener(new FavoriteClickListener2(this, theme, tv_number, iv_favorite));
			// The ThemeInfo is attached as the root's tag, so code that holds the view can get the
			// theme bound to it.
			root.setTag(theme);
		}
		return root;
	}
}
