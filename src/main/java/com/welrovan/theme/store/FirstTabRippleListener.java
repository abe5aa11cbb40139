/*
 * Selects tab 0 of the wallpaper tab activity when the ripple of its button completes.
 */
package com.welrovan.theme.store;

final class FirstTabRippleListener implements RippleView.RippleListener {
	final WallpaperTabActivity activity;

	FirstTabRippleListener(WallpaperTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		this.activity.selectTab(0);
	}
}
