/*
 * Final step of NotificationLoadThread, run on the UI thread. It replaces the center view's two
 * lists with the freshly loaded ones and refreshes the adapter: recent single notifications go
 * into notifications, and per-app groups go into notificationItems.
 */
package com.jallevia.notificationtoolbar;

import java.util.ArrayList;

final class NotificationApplyRunnable implements Runnable {
    final NotificationLoadThread thread;
    final ArrayList notifications;
    final ArrayList oldNotifications;

    NotificationApplyRunnable(NotificationLoadThread thread, ArrayList arrayList, ArrayList arrayList2) {
        this.thread = thread;
        this.notifications = arrayList;
        this.oldNotifications = arrayList2;
    }

    public final void run() {
        try {
            // The view's own list objects are cleared and refilled rather than replaced, so
            // anything that holds references to them sees the new contents.
            thread.view.notifications.clear();
            thread.view.notificationItems.clear();
            thread.view.notifications.addAll(this.notifications);
            thread.view.notificationItems.addAll(this.oldNotifications);
            String tag = NotificationCenterView.className;
            StringBuilder sb = new StringBuilder();
            sb.append("initNotification: ");
            sb.append(thread.view.notifications.size());
            sb.append(" old:");
            sb.append(thread.view.notificationItems.size());
            thread.view.adapter.refresh();
        } catch (Exception e) {
            // An exception is only printed and leaves the lists in whatever partial state they had
            // reached.
            e.printStackTrace();
        }
    }
}
