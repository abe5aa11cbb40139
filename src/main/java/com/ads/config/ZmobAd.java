/*
 * An ad source backed by a cross-promotion list instead of a network ad. updateAd refills
 * recommendList and count from AppRecommendIntentService. canShow is true only when the list is
 * non-empty and count is positive.
 */
package com.ads.config;

import android.content.Context;

import com.da.config.service.AppRecommendIntentService;

import java.util.ArrayList;

public final class ZmobAd extends BaseAd {

    ArrayList<AppRecommendIntentService.RecommendApp> recommendList = new ArrayList<>();
    public int count = 0;
    /** Zone of the cross-promotion list, the numeric unit id of the ad config. */
    int zoneId;

    @Override
    public final boolean canShow() {
        return recommendList.size() > 0 && count > 0;
    }

    @Override
    public final Object getAd() {
        return super.getAd();
    }

    @Override
    public final void updateAd(Context activity) {
        super.updateAd(activity);
        // Cleared before refilling, so a fetch that throws leaves an empty list and canShow false;
        // count keeps its old value when either call throws.
        recommendList.clear();
        try {
            recommendList.addAll(AppRecommendIntentService.getRecommendApps(activity));
            count = AppRecommendIntentService.getShowRange(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
