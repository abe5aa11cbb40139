/*
 * A Runnable that preloadAds posts with a delay to call updateAd on one ad. Unlike
 * SafeReloadAdTask, it does not catch exceptions.
 */
package com.ads.config;

import android.content.Context;

final class ReloadAdTask implements Runnable {
    final AdManager adManager;
    final BaseAd ad;
    final Context context;

    ReloadAdTask(AdManager adManager, BaseAd ad, Context context){
        this.adManager = adManager;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run () {
        ad.updateAd(context);
    }
}
