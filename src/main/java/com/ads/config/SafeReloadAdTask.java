/*
 * A Runnable that selectAd posts with a delay to call updateAd on a zmob ad that could not show;
 * any exception thrown is ignored.
 */
package com.ads.config;

import android.content.Context;

final class SafeReloadAdTask implements Runnable {
    final AdManager adManager;
    final BaseAd ad;
    final Context context;

    SafeReloadAdTask(AdManager adManager, BaseAd ad, Context context){
        this.adManager = adManager;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run () {
        try {
            ad.updateAd(context);
        } catch (Exception ex) {
        }
    }
}
