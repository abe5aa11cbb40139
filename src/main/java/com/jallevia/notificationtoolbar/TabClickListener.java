/*
 * Switches the pager to the page index that NotificationTabs recorded for the clicked tab view.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final NotificationTabs tabs;

    TabClickListener(NotificationTabs tabs) {
        this.tabs = tabs;
    }

    public final void onClick(View view) {
        // Unboxing throws if the clicked view was never registered.
        tabs.pager.setCurrentItem(tabs.viewToIndex.get(view));
    }
}
