/*
 * Groups a list of status bar notifications under one key with a timestamp; the timestamp is the
 * only field with a setter.
 */
package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

public final class NotificationGroup {

    private ArrayList < StatusBarNotification > notifications;

    private String key;

    private long timestamp;

    public NotificationGroup(ArrayList < StatusBarNotification > notifications,
            String key, long timestamp) {

        this.timestamp = 0L;
        expanded = false;
        // The caller's list is stored as is, and getNotifications hands back that same list, so
        // changes through either side show in the group.
        this.notifications = notifications;
        this.key = key;
        this.timestamp = timestamp;
    }

    public final String getKey() {
        return key;
    }

    public final ArrayList < StatusBarNotification > getNotifications() {
        return this.notifications;
    }

    public final void setTimestamp(final long j) {
        this.timestamp = j;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The count is the list size, so a group built with a null list throws NullPointerException
     * here.
     */
    public final int getCount() {
        return this.notifications.size();
    }

    private boolean expanded;
}
