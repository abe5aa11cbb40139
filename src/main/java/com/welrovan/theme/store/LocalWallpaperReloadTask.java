/*
 * Runnable that reloads the local wallpaper paths and then refreshes the grid, in that order, so
 * the grid shows the new list.
 */
package com.welrovan.theme.store;

final class LocalWallpaperReloadTask implements Runnable {
	final WallpaperLocalView localView;

	LocalWallpaperReloadTask(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void run() {
		WallpaperLocalView.loadWallpaperPaths(this.localView);
		WallpaperLocalView.refreshGrid(this.localView);
	}
}
