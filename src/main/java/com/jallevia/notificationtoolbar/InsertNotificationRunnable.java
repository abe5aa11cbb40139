/*
 * Posted to the UI thread by NotificationPostRunnable. It puts one new notification at the head of
 * the center's list and reports a single inserted item to the adapter.
 */
package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;

final class InsertNotificationRunnable implements Runnable {
    final NotificationPostRunnable parent;
    final StatusBarNotification notification;

    InsertNotificationRunnable(NotificationPostRunnable parent, StatusBarNotification statusBarNotification) {
        this.parent = parent;
        this.notification = statusBarNotification;
    }

    public final void run() {
        parent.view.notifications.add(0, notification);
        parent.view.adapter.notifyItemInserted(1);
    }
}
