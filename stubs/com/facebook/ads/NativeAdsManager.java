// Stand-in for Facebook Audience Network's NativeAdsManager (not served): only its listener type is
// named by the app.
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
