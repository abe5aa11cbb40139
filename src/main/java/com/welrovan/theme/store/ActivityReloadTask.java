/*
 * Runnable that passes its activity to the static WallpaperSetActivity.loadImage, so that the load
 * can be posted or scheduled as a task.
 */
package com.welrovan.theme.store;

final class ActivityReloadTask implements Runnable {
	final WallpaperSetActivity activity;

	ActivityReloadTask(WallpaperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WallpaperSetActivity.loadImage(this.activity);
	}
}
