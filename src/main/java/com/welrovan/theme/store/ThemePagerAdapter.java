package com.welrovan.theme.store;

import android.view.View;

import com.tortadex.wallpaper.WallpaperPagerAdapter;

import java.util.List;

/**
 * Pages that are views made up front, in the order of the list.
 */
final class ThemePagerAdapter extends WallpaperPagerAdapter {

    /**
     * Pages are added once, in list order; a page's index in the list is its pager position.
     */
    ThemePagerAdapter(List<View> pages) {
        for (View page : pages) {
            addPage(page);
        }
    }
}
