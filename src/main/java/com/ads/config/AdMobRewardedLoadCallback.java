/*
 * Receives the result of an AdMob rewarded interstitial load for one AdMobBean. A failure marks
 * the bean "fail" and adds one to the daily no-fill counter. A success stores the ad on the bean
 * and hands its full-screen events to the bean's shared callback.
 */
package com.ads.config;

import com.da.config.util.AdEventLogger;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

final class AdMobRewardedLoadCallback extends RewardedInterstitialAdLoadCallback {

    final AdMobBean bean;

    AdMobRewardedLoadCallback(AdMobBean bean){
        super();
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        bean.loadState = "fail";
        new StringBuilder("onAdFailedToLoad ").append(loadAdError.getMessage()).append(loadAdError.getCause()).append(" ").append(loadAdError.getCode()).append(bean.toString());

        AdEventLogger.record();
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        bean.rewardedInterstitialAd = rewardedInterstitialAd;
        // The same callback object serves interstitial and rewarded ads, so one handler covers
        // both kinds of full-screen event.
        bean.rewardedInterstitialAd.setFullScreenContentCallback(bean.appOpenCallback);

        bean.onAdLoadSucceeded();
    }
}
