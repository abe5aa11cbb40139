/*
 * Runnable holding a center view reference whose run does nothing.
 */
package com.jallevia.notificationtoolbar;

final class NoOpRunnable implements Runnable {
    final NotificationCenterView view;

    NoOpRunnable(NotificationCenterView view) {
        this.view = view;
    }

    public final void run() {
    }
}
