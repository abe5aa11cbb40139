/*
 * Ad listener for a rewarded ad started by RewardAdClickListener2. On reward it calls back into
 * the activity and runs the apply callback; on show it closes the progress dialog.
 */
package com.welrovan.theme.store;

import com.ads.config.BaseAd;
import com.ads.config.SimpleAdListener;

final class RewardAdCallback2 extends SimpleAdListener {
	final RewardAdClickListener2 listener;

	RewardAdCallback2(RewardAdClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void onAdReward(BaseAd ad) {
		super.onAdReward(ad);
		WallpaperSetActivity.access$8300(this.listener.activity);
		// runOnUiThread makes the apply callback run on the UI thread, whichever thread delivers
		// the reward.
		this.listener.activity
				.runOnUiThread(new RewardUnlockRunnable(this));
	}

	@Override
	public final void onAdShow(BaseAd ad) {
		super.onAdShow(ad);
		if (this.listener.dialog.isShowing()) {
			this.listener.dialog.dismiss();
		}
	}
}
