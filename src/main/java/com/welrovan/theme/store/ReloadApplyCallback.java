/*
 * Apply callback whose onApply passes its activity to the static
 * WallpaperSetActivity.saveWallpaper.
 */
package com.welrovan.theme.store;

final class ReloadApplyCallback implements
		WallpaperSetActivity.ApplyCallback {
	final WallpaperSetActivity activity;

	ReloadApplyCallback(WallpaperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onApply() {
		WallpaperSetActivity.saveWallpaper(this.activity);
	}
}
