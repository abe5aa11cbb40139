/*
 * Handles full-screen events for an AdMobBean's loaded ad and updates that bean. On show it drops
 * the ad references, resets loadState to "none", notifies the listener and counts a daily show. On
 * dismissal or a failure to show it reports the close and may request a new ad. The shared static
 * AdMobBean.appOpenShowing flag is set while an interstitial is on screen and cleared when it is
 * dismissed.
 */
package com.ads.config;

import android.text.TextUtils;

import com.da.config.util.AdEventLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class AdMobFullScreenCallback extends FullScreenContentCallback {

    final AdMobBean bean;

    AdMobFullScreenCallback(AdMobBean bean){
        super();
        this.bean = bean;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        super.onAdDismissedFullScreenContent();
        new StringBuilder("onAdDismissedFullScreenContent: ").append(bean.listener);
        // The listener is notified and then cleared, so one listener hears at most one close for
        // this bean.
        if (bean.listener != null) bean.listener.onAdClosed(bean);
        if (TextUtils.equals("interstitial", bean.adType)) AdMobBean.appOpenShowing = false;
        bean.listener = null;
        // Only app_open and reward_interstitial beans request a replacement here; interstitial
        // beans are left to the manager's preload and select paths.
        if (TextUtils.equals(bean.adType, "app_open") || TextUtils.equals(bean.adType, "reward_interstitial")) bean.updateAd(AdManager.application);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        super.onAdFailedToShowFullScreenContent(adError);
        new StringBuilder("onAdFailedToShowFullScreenContent: ").append(adError);
        // A failure resets the state and requests a new ad for every ad type; appOpenShowing is
        // not changed on this path.
        bean.loadState = "none";
        if (bean.listener != null) bean.listener.onAdClosed(bean);
        bean.listener = null;
        bean.updateAd(AdManager.application);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        super.onAdShowedFullScreenContent();
        AdEventLogger.record();
        // A full-screen ad object can be shown only once, so all three references are dropped as
        // soon as it appears.
        bean.interstitialAd = null;
        bean.rewardedInterstitialAd = null;
        bean.appOpenAd = null;
        if (bean.listener != null) bean.listener.onAdShow(bean);
        if (TextUtils.equals("interstitial", bean.adType)) AdMobBean.appOpenShowing = true;
        bean.loadState = "none";

        // Feeds the daily_show_ad counter that the manager reports and clears when a new day
        // starts.
        AdManager.incrementPrefCount(AdManager.application, "daily_show_ad");
    }
}
