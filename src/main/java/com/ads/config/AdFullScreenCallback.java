/*
 * Forwards the full-screen lifecycle of the ad held by an AdMobBean to that bean's listener, and
 * resets the bean between shows. A successful show reports onAdShow, clears the alternate app-open
 * ad and adds one to the daily show counter. A dismissal or a failed show reports onAdClosed,
 * drops the listener and calls updateAd with the application context to load the next ad.
 */
package com.ads.config;

import com.da.config.util.AdEventLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * 显示广告
 */
final class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * The bean whose listener, alternate app-open ad and alternate state the three callbacks read
     * and reset.
     */
    final AdMobBean bean;

    AdFullScreenCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        new StringBuilder("onAdDismissedFullScreenContent: ").append(bean.listener);
        if (bean.listener != null){
            bean.listener.onAdClosed(bean);
        }
        // Cleared after the close report, so a later show or close event on this bean does not
        // reach the previous listener again.
        bean.listener = null;
        bean.updateAd(AdManager.application);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        new StringBuilder("onAdFailedToShowFullScreenContent: ").append(adError);
        // A failed show sets the alternate state back to "none" before the reload starts.
        bean.appOpenAdAltState = "none";
        if (bean.listener != null){
            bean.listener.onAdClosed(bean);
        }
        bean.listener = null;
        bean.updateAd(AdManager.application);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdEventLogger.log();
        bean.appOpenAdAlt = null;
        if (bean.listener != null){
            bean.listener.onAdShow(bean);
        }
        bean.appOpenAdAltState = "none";
        AdManager.incrementPrefCount(AdManager.application,"daily_show_ad");
    }
}
