/*
 * Keeps tab highlighting in step with the pager: on each page selection, only the container child
 * at the selected index is marked selected.
 */
package com.jallevia.notificationtoolbar;

import androidx.viewpager.widget.ViewPager;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NotificationTabs tabs;

    TabPageChangeListener(NotificationTabs tabs) {
        this.tabs = tabs;
    }

    public final void onPageSelected(int i) {
        for (int i2 = 0; i2 < tabs.container.getChildCount(); i2++) {
            tabs.container.getChildAt(i2).setSelected(i2 == i);
        }
    }
}
