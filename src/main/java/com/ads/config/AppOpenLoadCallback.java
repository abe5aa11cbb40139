/*
 * Receives the result of loading the alternate app-open ad into an AdMobBean. On success it stores
 * the ad, sets appOpenAdAltState to "suc" and records appOpenLoadTime. On failure it sets the
 * state to "fail". Both paths log an event and add one to the daily filled or no-filled request
 * counter through AdManager.
 */
package com.ads.config;

import com.da.config.util.AdEventLogger;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final AdMobBean bean;

    AppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Handle the error.
        bean.appOpenAdAltState ="fail";
        new StringBuilder("onAdFailedToLoad ").append(loadAdError.getMessage())
                .append(loadAdError.getCause()).append(" ").append(loadAdError.getCode()).append(bean.toString());
        AdEventLogger.log();
        AdManager.incrementPrefCount(AdManager.application,"daily_req_ad_no_filled");
    }


    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        bean.appOpenAdAlt = ad;
        bean.appOpenAdAltState = "suc";
        // Load time in epoch milliseconds, kept on the bean beside the ad so its age can be
        // measured later.
        bean.appOpenLoadTime = System.currentTimeMillis();
        new StringBuilder("onAdLoadSuc mAppOpenAd_2").append(toString()).append(" ").append(Thread.currentThread());
        AdEventLogger.log();
        AdManager.incrementPrefCount(AdManager.application,"daily_req_ad_filled");
    }
}
