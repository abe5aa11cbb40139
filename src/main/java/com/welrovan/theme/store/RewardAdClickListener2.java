/*
 * Click listener that shows a rewarded ad through the application. It hands the application a
 * RewardAdCallback2 that reads this listener's activity, dialog and callback.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.view.View;

import com.ads.config.BaseAd;

final class RewardAdClickListener2 implements View.OnClickListener {
	final WallpaperSetActivity activity;
	final Application application;
	final BaseAd adConfig;
	/**
	 * May be null, in which case RewardUnlockRunnable skips onApply.
	 */
	final WallpaperSetActivity.ApplyCallback callback;
	final ProgressDialog2 dialog;

	RewardAdClickListener2(WallpaperSetActivity activity,
			Application application, BaseAd adConfig,
			WallpaperSetActivity.ApplyCallback callback,
			ProgressDialog2 dialog) {
		this.activity = activity;
		this.application = application;
		this.adConfig = adConfig;
		this.callback = callback;
		this.dialog = dialog;
	}

	/**
	 * The application must implement StoreCallback, or the cast throws ClassCastException.
	 */
	@Override
	public final void onClick(View v) {
		((StoreCallback) this.application).showRewardAd(this.activity,
				this.adConfig, new RewardAdCallback2(this));
	}
}
