// Stand-in for Google Mobile Ads' InterstitialAd (not served): loads from the stand-in ad service
// (MobileAds) and shows the plain ad screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdScreen;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * Loads through MobileAds.request and shows on an AdScreen; this stub never uses the Context
 * passed to load.
 */
public class InterstitialAd {
    private final AdScreen screen;

    private InterstitialAd(String unitId) {
        screen = new AdScreen(unitId);
    }

    public static void load(Context context, final String unitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        MobileAds.request(unitId, request, error -> {
            if (error == null) callback.onAdLoaded(new InterstitialAd(unitId));
            else callback.onAdFailedToLoad(error);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        screen.setFullScreenContentCallback(callback);
    }

    public void show(Activity activity) {
        screen.show(activity, null);
    }
}
