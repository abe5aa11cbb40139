/*
 * Listens to the reward ad started by RewardAdClickListener. A granted reward calls
 * ThemeDownloadActivity.grantReward, and the ad appearing dismisses the listener's progress dialog
 * if it is still showing.
 */
package com.welrovan.theme.store;

import com.ads.config.BaseAd;
import com.ads.config.SimpleAdListener;

final class RewardAdCallback extends SimpleAdListener {
    final RewardAdClickListener owner;

    RewardAdCallback(RewardAdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdReward(BaseAd ad) {
        super.onAdReward(ad);
        ThemeDownloadActivity.grantReward(owner.activity);
    }

    @Override
    public void onAdShow(BaseAd ad) {
        super.onAdShow(ad);
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
