/*
 * Relays a reward the user earned in the ads SDK to a SimpleAdListener, passing the AdMobBean the
 * listener was paired with.
 */
package com.ads.config;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

final class RewardListener implements OnUserEarnedRewardListener {

    final AdMobBean bean;
    final SimpleAdListener listener;


    RewardListener(AdMobBean bean, SimpleAdListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * 观看广告完成奖励
     *
     * @param rewardItem 奖励
     */
    final @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // With a null listener the reward is ignored.
        if (listener != null)
            listener.onAdReward(bean);
    }

}
