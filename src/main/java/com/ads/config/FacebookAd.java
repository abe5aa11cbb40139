/*
 * Loads and shows Facebook Audience Network interstitials for one placement and acts as the SDK
 * listener itself. Load results, impressions, clicks and dismissals therefore update loadState and
 * the shared daily counters directly. Both loading paths require the Facebook app to be installed,
 * the service's permission unless testMode is on, and the same daily-cap and AdManager gates as
 * the AdMob bean. After a dismissal the ad is destroyed and a fresh one is requested at once, so
 * the slot refills without the caller asking.
 */
package com.ads.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.da.config.service.DaMixggIntentService;
import com.da.config.util.AdEventLogger;
import com.da.config.util.ConfigInitializer;
import com.da.config.util.ErrorLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

public final class FacebookAd extends BaseAd implements InterstitialAdListener, NativeAdsManager.Listener {
    private int requestCount = 0;
    private InterstitialAd interstitialAd;

    // -1 = not checked yet, 0 = not installed, 1 = installed
    private static int installCheckState = -1;

    /**
     * Looks the package up once per process and caches the answer. Any lookup exception, such as
     * the package not being found, counts as not installed, and later installs or removals are not
     * seen until the process restarts.
     */
    private static boolean isFacebookInstalled(Context context) {
        if (installCheckState == -1) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo("com.facebook.katana", 0);
                if (info != null) {
                    installCheckState = 1;
                } else {
                    installCheckState = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                installCheckState = 0;
            }
        }
        if (installCheckState == 0) {
            ErrorLogger.log();
            return false;
        }
        return true;
    }

    /**
     * The gates run before the parentAd test, so a child ad still applies them before handing the
     * request to its parent. Each request creates a new InterstitialAd that replaces the previous
     * object.
     */
    @Override
    public final void loadAd(Context context) {
        if (!isFacebookInstalled(context)) {
            ErrorLogger.log();
            return;
        }
        if (!AdManager.testMode && !DaMixggIntentService.isFbAdAllowed(context)) {
            return;
        }
        int click = AdManager.getDailyCount(context, "daily_click_ad");
        int show = AdManager.getDailyCount(context, "daily_show_ad");
        int req = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        if (req > AdManager.displayLimit && show > AdManager.displayDelay && click > AdManager.displayCount) {
            return;
        }
        if (!AdManager.canShowAds(context)) {
            return;
        }
        if (!AdManager.packageMatches) {
            return;
        }
        if (parentAd != null) {
            parentAd.loadAd(context);
            return;
        }
        super.loadAd(context);

        if (TextUtils.equals(adType, "interstitial")) {
            // A suc ad older than an hour is reloaded here. loadTime is stamped after the request
            // starts.
            if (interstitialAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                if (AdManager.testMode) {
                    unitId = "YOUR_PLACEMENT_ID";
                    interstitialAd = new InterstitialAd(context, unitId);

                } else {
                    unitId = this.unitId;
                    interstitialAd = new InterstitialAd(context, unitId);
                }
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                loadState = "loading";
                loadTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Readiness comes from the SDK's isAdLoaded rather than loadState, and only the interstitial
     * type can ever be ready.
     */
    @Override
    public final boolean canShow() {
        if (parentAd != null)
            return parentAd.canShow();
        super.canShow();
        switch (adType) {
            case "interstitial":
                return interstitialAd != null && interstitialAd.isAdLoaded();
        }
        return false;
    }

    @Override
    public final Object getAd() {
        if (parentAd != null)
            return parentAd.getAd();
        super.getAd();
        switch (adType) {
            case "interstitial":
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    return interstitialAd;
        }

        return null;
    }

    /**
     * Unlike loadAd, it logs the install and connectivity state as events on every call. It
     * returns silently for child ads instead of delegating, and it does not reload a suc ad
     * however old it is.
     */
    @Override
    public final void updateAd(Context context) {
        if (context == null)
            return;
        boolean fbInstalled = isFacebookInstalled(context);
        boolean networkConnected = ConfigInitializer.isNetworkAvailable();
        if (fbInstalled) {
            AdEventLogger.logEvent(context, "newad_fb_request_fb_para", "hasfb");
        } else {
            ErrorLogger.log();
            AdEventLogger.logEvent(context, "newad_fb_request_fb_para", "nofb");
        }
        AdEventLogger.logEvent(context, "newad_fb_request_conn_para", networkConnected ? "hasconn" : "noconn");
        if (!fbInstalled || !networkConnected) {
            return;
        }
        if (!AdManager.testMode && !DaMixggIntentService.isFbAdAllowed(context)) {
            return;
        }
        if (parentAd != null)
            return;
        int click = AdManager.getDailyCount(context, "daily_click_ad");
        int show = AdManager.getDailyCount(context, "daily_show_ad");
        int req = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        if (req > AdManager.displayLimit && show > AdManager.displayDelay && click > AdManager.displayCount) {
            return;
        }
        if (!AdManager.canShowAds(context)) {
            return;
        }
        if (!AdManager.packageMatches) {
            return;
        }
        super.updateAd(context);
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none")) {
                String unitId;
                if (AdManager.testMode) {
                    unitId = "YOUR_PLACEMENT_ID";
                    interstitialAd = new InterstitialAd(context, unitId);
                } else {
                    unitId = this.unitId;
                    interstitialAd = new InterstitialAd(context, unitId);
                }
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                loadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        }
    }

    /**
     * Each SDK callback below feeds one of the daily counters read by the cap check in loadAd and
     * updateAd: clicks, unfilled requests, fills and impressions.
     */
    @Override
    public final void onAdClicked(Ad ad) {
        AdManager.incrementPrefCount(AdManager.application, "daily_click_ad");
    }

    @Override
    public final void onAdError(AdError adError) {
        ErrorLogger.log();
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
        loadState = "fail";
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        onAdLoadSucceeded();
    }

    @Override
    public final void onAdsLoaded() {
        onAdLoadSucceeded();
    }

    /**
     * The unfilled counter is incremented on every error, but the ad object is dropped and the
     * state set to fail only when an ad object exists.
     */
    @Override
    public final void onError(Ad ad, AdError anError) {
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");

        if (interstitialAd == null) {
            return;
        }
        interstitialAd = null;
        loadState = "fail";

        ErrorLogger.log();
    }

    /**
     * Destroys the shown ad and resets the state to none before notifying the listener. The
     * updateAd call that follows then sees none and requests a replacement.
     */
    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            loadState = "none";
        }
        if (listener != null) {
            listener.onAdClosed(this);
        }
        updateAd(AdManager.application);
        ErrorLogger.log();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        ErrorLogger.log();
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdManager.incrementPrefCount(AdManager.application, "daily_show_ad");
    }
}
