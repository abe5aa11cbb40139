/*
 * Loads and shows Google Mobile Ads interstitial, rewarded interstitial and app-open ads for one
 * configured placement, tracking progress in the loadState string inherited from BaseAd. loadAd
 * and updateAd both check the daily counters, AdManager.canShowAds and AdManager.packageMatches
 * before calling the SDK's static load methods, and the callback objects held in fields receive
 * the results. For the app_open type, setType registers the bean for activity and process
 * lifecycle events. The activity callbacks remember the current activity, onStop records when the
 * app went to the background, and onStart either shows a loaded app-open ad or asks updateAd to
 * load one. A bean with parentAd set delegates or does nothing.
 */
package com.ads.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.da.config.service.DaMixggIntentService;
import com.da.config.util.ErrorLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.umeng.analytics.MobclickAgent;

public class AdMobBean extends BaseAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Shared by every instance. onStart returns early while it is true, so a second app-open ad is
     * not shown over one already on screen.
     */
    static boolean appOpenShowing;
    /**
     * Last activity started or resumed. onStart shows the app-open ad on it and reads its class
     * name to skip certain screens. It stays null until the first such callback.
     */
    private Activity currentActivity;
    InterstitialAd interstitialAd;
    RewardedInterstitialAd rewardedInterstitialAd;
    AppOpenAd appOpenAd;
    /**
     * Second app-open ad, loaded from backupUnitId. It has its own state string and load time, so
     * it can be ready independently of the main unit.
     */
    AppOpenAd appOpenAdAlt;
    String appOpenAdAltState = "none";
    /**
     * Load time of the backup app-open ad, checked by isLoadStale. It starts at 0, which is more
     * than an hour ago, so the backup counts as stale until a load stamps it.
     */
    long appOpenLoadTime;
    /**
     * Time of the last process ON_STOP. It is -1 until the app first goes to the background, which
     * makes the gap measured in onStart huge, so the interval check passes.
     */
    long lastStopTime = -1;

    /**
     * Each callback object is created once per bean, reused for every load or show, and built with
     * a reference back to this bean.
     */
    FullScreenContentCallback appOpenCallback = new AdMobFullScreenCallback(this);

    InterstitialAdLoadCallback interstitialLoadCallback = new AdMobInterstitialLoadCallback(this);

    RewardedInterstitialAdLoadCallback rewardedLoadCallback = new AdMobRewardedLoadCallback(this);

    AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback = new AppOpenPreloadCallback(this);

    FullScreenContentCallback appOpenAltCallback = new AdFullScreenCallback(this);

    AppOpenAd.AppOpenAdLoadCallback appOpenAltLoadCallback = new AppOpenLoadCallback(this);

    /**
     * Switches to the application context before the counters and the SDK request, so neither
     * holds the caller's activity. A request starts only when the slot is idle, failed, or holds
     * an ad loaded over an hour ago.
     */
    @Override
    public final void loadAd(Context context) {
        if (parentAd != null)
            return;
        context = context.getApplicationContext();
        int click = AdManager.getDailyCount(context, "daily_click_ad");
        int show = AdManager.getDailyCount(context, "daily_show_ad");
        int req = AdManager.getDailyCount(context, "daily_req_ad_filled") + AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        // Stop once the daily request, show and click caps are all exceeded
        if (req > AdManager.displayLimit && show > AdManager.displayDelay && click > AdManager.displayCount) {
            return;
        }
        if (!AdManager.canShowAds(context)) {
            return;
        }
        if (!AdManager.packageMatches) {
            return;
        }

        // For interstitials a null interstitialAd also triggers a load whatever loadState says.
        // Setting loadState to loading and stamping loadTime keeps a second call from issuing a
        // duplicate request while this one is in flight.
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                // testMode swaps in the SDK's fixed test unit id instead of the configured unitId.
                if (AdManager.testMode) {
                    unitId = "ca-app-pub-3940256099942544/1033173712";
                } else {
                    unitId = this.unitId;
                }

                InterstitialAd.load(context, unitId, adRequest, interstitialLoadCallback);
                loadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            // Rewarded interstitials use the rewarded test unit in testMode and report their
            // result through rewardedLoadCallback.
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AdManager.testMode) {
                    unitId = "ca-app-pub-3940256099942544/5354046379";
                } else {
                    unitId = this.unitId;
                }

                RewardedInterstitialAd.load(context, unitId, adRequest, rewardedLoadCallback);
            }
        }
    }

    /**
     * Only the app_open type hooks into lifecycles: activity callbacks on AdManager.application,
     * and the process-wide ProcessLifecycleOwner that drives onStart and onStop.
     * AdManager.application must therefore be set before an app_open bean is typed.
     */
    @Override
    public final void setType(String type) {
        super.setType(type);
        if (TextUtils.equals(type, "app_open")) {
            AdManager.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    /**
     * Reports ready when either ad object exists and loadState is suc. The base class call only
     * logs, and its false result is ignored.
     */
    @Override
    public final boolean canShow() {
        if (parentAd != null)
            return parentAd.canShow();
        super.canShow();
        if (interstitialAd != null && TextUtils.equals(loadState, "suc")) {
            return true;
        }
        if (rewardedInterstitialAd != null && TextUtils.equals(loadState, "suc")) {
            return true;
        }
        if (TextUtils.equals("app_open", adType)) {
        }
        return false;
    }

    /**
     * Returns the loaded InterstitialAd only for the interstitial type. Other types, or no loaded
     * ad, give null, and callers must cast the result.
     */
    @Override
    public final Object getAd() {
        if (parentAd != null)
            return parentAd.getAd();
        super.getAd();
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null) {
                return interstitialAd;
            }
        }
        return null;
    }

    /**
     * Uses the same gates as loadAd, then requests the ad for the current type. Unlike loadAd it
     * also covers app_open and the backup app-open unit. A load runs only from fail, none, or a
     * suc older than an hour, so a loading state or a fresh suc is left alone.
     */
    @Override
    public final void updateAd(Context context) {
        if (parentAd != null)
            return;
        context = context.getApplicationContext();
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
        ErrorLogger.log();
        if (TextUtils.equals(adType, "interstitial")) {
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AdManager.testMode) {
                    unitId = "ca-app-pub-3940256099942544/1033173712";
                } else {
                    unitId = this.unitId;
                }
                InterstitialAd.load(context, unitId, adRequest, interstitialLoadCallback);
                loadTime = System.currentTimeMillis();
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AdManager.testMode) {
                    unitId = "ca-app-pub-3940256099942544/5354046379";
                } else {
                    unitId = this.unitId;
                }
                RewardedInterstitialAd.load(context, unitId, adRequest, rewardedLoadCallback);
                loadState = "loading";
            }
        } else if (TextUtils.equals(adType, "app_open")) {
            if (TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none") || (TextUtils.equals(loadState, "suc") && isExpired())) {
                String unitId;
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AdManager.testMode) {
                    unitId = "ca-app-pub-3940256099942544/3419835294";
                } else {
                    unitId = this.unitId;
                }
                // AppOpenAd.load is wrapped so that an exception from the SDK does not reach the
                // caller, which includes onStart. On failure the state returns to none so the next
                // call retries, and the error is sent to the analytics report.
                try {
                    AppOpenAd.load(context, unitId, adRequest,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
                    loadState = "loading";
                } catch (Exception e) {
                    loadState = "none";
                    MobclickAgent.reportError(context, e);
                }

            }
            // The backup unit is only loaded when one is configured
            if (!TextUtils.isEmpty(backupUnitId) && !TextUtils.equals("0", backupUnitId)) {
                // The backup slot keeps its own state and uses isLoadStale on appOpenLoadTime
                // rather than isExpired, so it reloads on its own schedule.
                if (TextUtils.equals(appOpenAdAltState, "fail") || TextUtils.equals(appOpenAdAltState, "none") || (TextUtils.equals(appOpenAdAltState, "suc") && isLoadStale())) {
                    String unitId;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    if (AdManager.testMode) {
                        unitId = "ca-app-pub-3940256099942544/3419835294";
                    } else {
                        unitId = backupUnitId;
                    }
                    try {
                        AppOpenAd.load(context, unitId, adRequest,
                                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAltLoadCallback);
                        appOpenAdAltState = "loading";
                    } catch (Exception e) {
                        appOpenAdAltState = "none";
                        MobclickAgent.reportError(context, e);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Both started and resumed update the target activity, so it tracks whichever activity came to
     * the front last. The other activity callbacks do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Runs on each process ON_START, when the app comes to the foreground. The main ad wins when
     * both ads are ready. When neither is ready, it triggers a load instead of showing anything.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When AdManager.adsAllowed is false this returns before any app-open ad is shown or
        // loaded.
        if (!AdManager.adsAllowed) {
            return;
        }
        // Each candidate must be in the suc state, non-null, and loaded within the last hour.
        boolean showAlt = TextUtils.equals(appOpenAdAltState, "suc") && appOpenAdAlt != null &&
                !isLoadStale();
        boolean showMain = TextUtils.equals(loadState, "suc") && appOpenAd != null && !isExpired();
        if (showMain || showAlt) {
            long now = System.currentTimeMillis();
            Activity activity = currentActivity;
            String className = "";
            if (activity != null) {
                className = activity.getLocalClassName();
            }
            // Skip when the app came back before the configured interval since it was stopped
            boolean delayed = true;
            // The interval is in minutes and is multiplied by 60000 to get milliseconds. Example:
            // an interval of 2 gives 120000 ms. Returning 90000 ms after onStop gives 90000 <
            // 120000, so delayed stays true and nothing is shown. Returning after 150000 ms clears
            // it, and testMode always clears it.
            if (AdManager.testMode || !(now - lastStopTime < DaMixggIntentService.getAppOpenIntervalMinutes(AdManager.application) * 60000.0F)) {
                delayed = false;
            }
            if (appOpenShowing || delayed) {
                return;
            }
            // Showing also needs the feature enabled (or testMode), AdManager.suppressAds false,
            // and a foreground activity that is neither of two named screens. One of those screens
            // is the SDK's own ad activity, so an app-open ad is not stacked over another
            // full-screen ad.
            if ((AdManager.testMode || DaMixggIntentService.isAppOpenAdEnabled(AdManager.application)) &&
                    !AdManager.suppressAds && !TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", className)
                    && !TextUtils.equals("com.google.android.gms.ads.AdActivity", className)) {
                if (showMain) {
                    appOpenAd.setFullScreenContentCallback(appOpenCallback);
                    appOpenAd.show(currentActivity);
                } else {
                    appOpenAdAlt.setFullScreenContentCallback(appOpenAltCallback);
                    appOpenAdAlt.show(currentActivity);
                }
                DaMixggIntentService.onAppOpenAdShown(AdManager.application);
            }
        } else {
            // No ready ad, so loading starts now and one can be available the next time the app
            // comes to the foreground.
            updateAd(AdManager.application);
        }
    }

    /**
     * Stamped on process ON_STOP. onStart measures the time spent in the background from this
     * value.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        lastStopTime = System.currentTimeMillis();
    }

    /**
     * One-hour freshness rule for the backup app-open ad, parallel to BaseAd.isExpired for the
     * main one.
     */
    private boolean isLoadStale() {
        return appOpenLoadTime < 0 || (System.currentTimeMillis() - appOpenLoadTime > 3600000L);
    }

    /**
     * Does nothing until a rewarded interstitial has loaded. The listener is stored as the bean's
     * listener and is also handed to RewardListener, which the SDK calls when the user earns the
     * reward.
     */
    public final void showRewardedAd(Activity activity, SimpleAdListener listener) {
        if (rewardedInterstitialAd == null)
            return;
        this.listener = listener;
        rewardedInterstitialAd.show(activity, new RewardListener(this, listener));
    }
}
