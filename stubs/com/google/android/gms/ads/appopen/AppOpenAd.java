// Stand-in for Google Mobile Ads' AppOpenAd (not served): loads from the stand-in ad service
// (MobileAds) and shows the plain ad screen.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdScreen;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Loads through MobileAds.request and shows on an AdScreen; unlike the real SDK, this stub ignores
 * the orientation argument of load.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private final AdScreen screen;

    private AppOpenAd(String unitId) {
        screen = new AdScreen(unitId);
    }

    public static void load(Context context, final String unitId, AdRequest request, int orientation, final AppOpenAdLoadCallback callback) {
        MobileAds.request(unitId, request, error -> {
            if (error == null) callback.onAdLoaded(new AppOpenAd(unitId));
            else callback.onAdFailedToLoad(error);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        screen.setFullScreenContentCallback(callback);
    }

    public void show(Activity activity) {
        screen.show(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
