/*
 * Selects tab 1 of the wallpaper tab activity when the ripple of its button completes.
 */
package com.welrovan.theme.store;

final class SecondTabRippleListener implements RippleView.RippleListener {
	final WallpaperTabActivity activity;

	SecondTabRippleListener(WallpaperTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		this.activity.selectTab(1);
	}
}
