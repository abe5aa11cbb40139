/*
 * Holds a set of page views in the order they were added and gives the ViewPager each view itself
 * as the page key, adding it to the container when shown and removing it when destroyed.
 */
package com.tortadex.wallpaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over views added in order with {@link #addPage}.
 */
public class WallpaperPagerAdapter extends PagerAdapter {
    private final ArrayList<View> pages = new ArrayList<>();

    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity test is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view that is still attached isn't added a second time, since addView throws for a
        // child that already has a parent.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
