/*
 * Orders ads by the manager's current prioritySource, read at each comparison, so that ads from
 * that source are placed before the ads from any other source.
 */
package com.ads.config;

import android.text.TextUtils;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    final AdManager adManager;

    PriorityComparator(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        BaseAd p1 = (BaseAd) obj1;
        BaseAd p2 = (BaseAd) obj2;
        // Ads from the same source compare equal; Collections.sort is stable, so such ads keep
        // their config order.
        if (TextUtils.equals(p1.source, p2.source)) return 0;
        if (TextUtils.equals(p1.source, adManager.prioritySource)) return -1;
        return 1;
    }
}
