/*
 * Replaces the center view's whole notification list with a prepared copy on the UI thread and
 * triggers a full adapter rebind. NotificationPostRunnable uses it when a posted notification
 * replaced an existing entry.
 */
package com.jallevia.notificationtoolbar;

import java.util.ArrayList;

final class ListRefreshRunnable implements Runnable {
    final NotificationPostRunnable parent;
    final ArrayList list;

    ListRefreshRunnable(NotificationPostRunnable parent, ArrayList arrayList) {
        this.parent = parent;
        this.list = arrayList;
    }

    public final void run() {
        parent.view.notifications.clear();
        parent.view.notifications.addAll(this.list);
        parent.view.adapter.notifyDataSetChanged();
    }
}
