// Stand-in for Google Mobile Ads' RewardedInterstitialAd (not served): loads from the stand-in ad
// service (MobileAds), shows the plain ad screen and grants its reward when the user closes it.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdScreen;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private final AdScreen screen;

    private RewardedInterstitialAd(String unitId) {
        screen = new AdScreen(unitId);
    }

    public static void load(Context context, final String unitId, AdRequest request, final RewardedInterstitialAdLoadCallback callback) {
        MobileAds.request(unitId, request, error -> {
            if (error == null) callback.onAdLoaded(new RewardedInterstitialAd(unitId));
            else callback.onAdFailedToLoad(error);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        screen.setFullScreenContentCallback(callback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        screen.show(activity, () -> {
            // Always 1 of "reward"; real ads grant the amount and type set for the ad unit.
            if (listener != null) listener.onUserEarnedReward(new RewardItem(1, "reward"));
        });
    }
}
