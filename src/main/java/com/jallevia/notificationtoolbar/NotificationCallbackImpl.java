/*
 * Lets the notification list ask the center view to scroll, open a tapped notification, and build
 * blurred item backgrounds.
 */
package com.jallevia.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurView;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class NotificationCallbackImpl implements NotificationCallback {
    final NotificationCenterView view;

    NotificationCallbackImpl(NotificationCenterView view) {
        this.view = view;
    }

    public final void scrollTo(int position) {
        // Does nothing until the recycler view exists.
        if (view.recyclerView != null) {
            view.recyclerView.scrollToPosition(position);
        }
    }

    public final void onNotificationClick(StatusBarNotification statusBarNotification) {
        try {
            // The notification's content intent fires first; then the center collapses and the
            // notification is dismissed through the listener service.
            if (Utilities.ATLEAST_KITKAT && statusBarNotification.getNotification().contentIntent != null) {
                statusBarNotification.getNotification().contentIntent.send();
            }
            view.setExpanded(false);
            // Lollipop and later cancel by key, and KitKat uses the package/tag/id form; older
            // releases dismiss nothing. Any failure, including a null listener service, is only
            // printed.
            if (Utilities.ATLEAST_LOLLIPOP) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getKey());
            } else if (Utilities.ATLEAST_KITKAT) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyBlur(BlurView blurView) {
        // Uses the same widget_background_corner radius as PreDrawBlurListener, so blurred
        // backgrounds built on either path match.
        int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
        blurView.createBlurDrawable(view.blurProvider, dimensionPixelSize);
    }
}
