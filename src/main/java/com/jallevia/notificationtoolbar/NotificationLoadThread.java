/*
 * Background thread that reads the active notifications from the badge listener service and sorts
 * them into the center view's two lists. Notifications of type 0 that are recent enough are kept
 * individually; older ones are merged into one NotificationGroup per package, whose timestamp
 * tracks the newest member. The result reaches the UI thread through a posted
 * NotificationApplyRunnable, so the view's lists are changed only there.
 */
package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

final class NotificationLoadThread extends Thread {
    final NotificationCenterView view;

    NotificationLoadThread(NotificationCenterView view) {
        this.view = view;
    }

    public final void run() {
        super.run();
        // If the listener service is not connected yet, the thread waits once for 5000 ms and
        // checks again. If the service is still null, nothing is loaded and the view's lists stay
        // unchanged.
        if (ShowBadgeListenerService.myService == null) {
            try {
                sleep(5000);
            } catch (Exception unused) {
            }
        }
        if (ShowBadgeListenerService.myService != null) {
            try {
                // recentNotifications collects single entries; arrayList collects the per-package
                // groups.
                ArrayList recentNotifications = new ArrayList();
                ArrayList arrayList = new ArrayList();
                StatusBarNotification[] activeNotifications = ShowBadgeListenerService.myService.getActiveNotifications();
                StringBuilder sb = new StringBuilder();
                sb.append("run: initNotification ");
                sb.append(activeNotifications != null ? Integer.valueOf(activeNotifications.length) : "empty");
                if (activeNotifications != null) {
                    for (int i = 0; i < activeNotifications.length; i++) {
                        StatusBarNotification statusBarNotification = activeNotifications[i];
                        // Only notifications that NotificationCenterView.getNotificationType
                        // classifies as 0 are shown; all others are dropped.
                        if (NotificationCenterView.getNotificationType(view.getContext(), statusBarNotification) == 0) {
                            // 超过 15 分钟的通知按应用分组
                            if (System.currentTimeMillis() - statusBarNotification.getPostTime() > 900000) {
                                // After the search, i2 serves as a flag: 1 when a group for this
                                // package was found and extended, 0 when no group matched.
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= arrayList.size()) {
                                        i2 = 0;
                                        break;
                                    }
                                    NotificationGroup notificationGroup = (NotificationGroup) arrayList.get(i2);
                                    if (notificationGroup.getKey().equals(statusBarNotification.getPackageName())) {
                                        notificationGroup.getNotifications().add(statusBarNotification);
                                        // Keeps the group timestamp at its newest post time. For
                                        // example, members posted at 1000 then 3000, or 3000 then
                                        // 1000, both leave 3000.
                                        if (statusBarNotification.getPostTime() > notificationGroup.getTimestamp()) {
                                            notificationGroup.setTimestamp(statusBarNotification.getPostTime());
                                        }
                                        i2 = 1;
                                        break;
                                    } else {
                                        i2++;
                                    }
                                }
                                if (i2 == 0) {
                                    ArrayList arrayList2 = new ArrayList();
                                    arrayList2.add(statusBarNotification);
                                    // A new group starts with this notification, using its post
                                    // time as the timestamp.
                                    arrayList.add(new NotificationGroup(arrayList2, statusBarNotification.getPackageName(), statusBarNotification.getPostTime()));
                                }
                            } else {
                                recentNotifications.add(statusBarNotification);
                            }
                        }
                    }
                }
                // Posted even when the service returned no notifications, so the view is then
                // cleared to empty lists.
                view.post(new NotificationApplyRunnable(this, recentNotifications, arrayList));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
