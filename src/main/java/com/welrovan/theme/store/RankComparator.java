/*
 * Sorts ThemeInfo objects in descending likeCount order by returning the right count minus the
 * left, the same rule PopularityComparator uses.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class RankComparator implements Comparator {
    final ThemeLatestView activity;

    RankComparator(ThemeLatestView activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ThemeInfo left = (ThemeInfo) lhs;
        return ((ThemeInfo)rhs).likeCount - left.likeCount;
    }
}
