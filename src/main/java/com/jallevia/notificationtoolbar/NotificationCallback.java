package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.jallevia.launcher.blur.BlurView;

/**
 * What the rows of the notification center ask of the view that holds them.
 */
public interface NotificationCallback {
    /** Scrolls the list so that the row at this adapter position shows. */
    void scrollTo(int position);

    /** Opens a tapped notification. */
    void onNotificationClick(StatusBarNotification statusBarNotification);

    /** Gives a row's card the blurred wallpaper as background. */
    void applyBlur(BlurView blurView);
}
