/*
 * Pager adapter over page views that already exist under the pager. It neither inflates nor
 * removes pages; it only finds them by the ids NotificationTabs stores.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

final class TabPagerAdapter extends PagerAdapter {
    final NotificationTabs tabs;

    TabPagerAdapter(NotificationTabs tabs) {
        this.tabs = tabs;
    }

    /**
     * Pages stay attached when the pager releases them, because instantiateItem never added them.
     */
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    public final int getCount() {
        return tabs.tabIds.size();
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        return tabs.pager.findViewById(tabs.tabIds.get(i));
    }
}
