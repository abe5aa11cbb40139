/*
 * Receives the result of an AdMob interstitial load for one AdMobBean: a failure marks the bean
 * "fail" and counts a daily no-fill, while a success stores the ad and wires it to the bean's
 * full-screen callback.
 */
package com.ads.config;

import com.da.config.util.AdEventLogger;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {

    final AdMobBean bean;

    AdMobInterstitialLoadCallback(AdMobBean bean){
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
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        bean.interstitialAd = interstitialAd;
        // Registering the bean's shared callback routes this ad's show, dismiss and failure events
        // through AdMobFullScreenCallback.
        bean.interstitialAd.setFullScreenContentCallback(bean.appOpenCallback);

        // Any further success handling, such as state changes, is done in the bean's
        // onAdLoadSucceeded.
        bean.onAdLoadSucceeded();
    }
}
