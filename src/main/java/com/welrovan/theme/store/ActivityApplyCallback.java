/*
 * Adapts the apply callback to an activity, so that each onApply call runs that activity's
 * applyWallpaper.
 */
package com.welrovan.theme.store;

final class ActivityApplyCallback implements
		WallpaperSetActivity.ApplyCallback {
	final WallpaperSetActivity activity;

	ActivityApplyCallback(WallpaperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onApply() {
		this.activity.applyWallpaper();
	}
}
