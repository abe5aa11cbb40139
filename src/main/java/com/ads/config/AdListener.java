/*
 * Callbacks a caller registers to hear when an ad is shown and closed.
 */
package com.ads.config;

public interface AdListener {
    void onAdClosed(BaseAd ad);

    void onAdShow(BaseAd ad);
}
