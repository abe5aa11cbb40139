/*
 * Orders ThemeInfo objects by likeCount, highest first. For a left count of 3 and a right count of
 * 7 it returns 4, which puts the left theme after the right one.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

final class PopularityComparator implements Comparator {
    final ThemeLatestView activity;

    PopularityComparator(ThemeLatestView activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ThemeInfo left = (ThemeInfo) lhs;
        return ((ThemeInfo)rhs).likeCount - left.likeCount;
    }
}
