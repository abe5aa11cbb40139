package com.welrovan.theme.store;

final class LocalWallpaperReloadTask implements Runnable {
	final WallpaperLocalView localView;

	LocalWallpaperReloadTask(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void run() {
		WallpaperLocalView.access$8100(this.localView);
		WallpaperLocalView.access$8200(this.localView);
	}
}
