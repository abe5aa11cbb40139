/*
 * No-op AdListener base with an extra reward hook; override only what you need.
 */
package com.ads.config;

public class SimpleAdListener implements AdListener {
    @Override
    public void onAdClosed(BaseAd ad) {

    }

    @Override
    public void onAdShow(BaseAd ad) {

    }

    public void onAdReward(BaseAd baseAd) {
    }
}
