/*
 * Listens to the reward ad started by RewardAdClickListenerSecond. A granted reward starts the
 * activity's download directly, and the ad appearing dismisses the progress dialog if it is still
 * showing.
 */
package com.welrovan.theme.store;

import com.ads.config.BaseAd;
import com.ads.config.SimpleAdListener;

final class RewardAdCallbackSecond extends SimpleAdListener {
    final RewardAdClickListenerSecond owner;

    RewardAdCallbackSecond(RewardAdClickListenerSecond owner) {
        this.owner = owner;
    }

    @Override
    public void onAdReward(BaseAd ad) {
        super.onAdReward(ad);
        owner.activity.startDownload();
    }

    @Override
    public void onAdShow(BaseAd ad) {
        super.onAdShow(ad);
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
