/*
 * A Runnable that selectAd posts with a delay to call loadAd on an ad that was passed over; any
 * exception thrown by the load is ignored.
 */
package com.ads.config;

import android.content.Context;

final class SafePrefetchAdTask implements Runnable {
    final AdManager adManager;
    final BaseAd ad;
    final Context context;

    SafePrefetchAdTask(AdManager adManager, BaseAd ad, Context context){
        this.adManager = adManager;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run () {
        try {
            ad.loadAd(context);
        } catch (Exception ex) {
        }
    }
}
