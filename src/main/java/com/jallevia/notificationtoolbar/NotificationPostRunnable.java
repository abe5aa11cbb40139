/*
 * Handles one newly posted notification for the center view. When the view is visible, entries in
 * a copy of the current list with the same tag, id and package are removed, and the new
 * notification is placed first. The UI change is then posted as either a full list replacement or
 * a single insert. When the view is hidden, the runnable only asks the view to start its
 * collector.
 */
package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class NotificationPostRunnable implements Runnable {
    final NotificationCenterView view;
    final Object data;

    NotificationPostRunnable(NotificationCenterView view, Object obj) {
        this.view = view;
        this.data = obj;
    }

    public final void run() {
        // Data of any other type is ignored.
        if (data instanceof StatusBarNotification) {
            StatusBarNotification statusBarNotification = (StatusBarNotification) data;
            try {
                if (NotificationCenterView.getNotificationType(view.getContext(), statusBarNotification) == 0) {
                    if (view.getVisibility() == View.VISIBLE) {
                        // Working on a copy leaves view.notifications untouched until the posted
                        // runnable applies the change on the UI thread.
                        ArrayList arrayList = new ArrayList(view.notifications);
                        boolean z = false;
                        int i = 0;
                        // i advances only when nothing is removed, so several matches in a row at
                        // the same index are all caught.
                        while (i < arrayList.size()) {
                            StatusBarNotification statusBarNotification2 = (StatusBarNotification) arrayList.get(i);
                            if (TextUtils.equals(statusBarNotification2.getTag(), statusBarNotification.getTag()) && statusBarNotification2.getId() == statusBarNotification.getId() && statusBarNotification2.getPackageName().equals(statusBarNotification.getPackageName())) {
                                arrayList.remove(i);
                                z = true;
                            } else {
                                i++;
                            }
                        }
                        arrayList.add(0, statusBarNotification);
                        // A replacement can shift positions beyond the head, so a full refresh is
                        // used; a plain addition is reported as one insertion.
                        if (z) {
                            view.post(new ListRefreshRunnable(this, arrayList));
                        } else {
                            view.post(new InsertNotificationRunnable(this, statusBarNotification));
                        }
                    } else {
                        view.startCollector();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
