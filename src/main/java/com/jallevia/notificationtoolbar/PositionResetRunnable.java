/*
 * Shifts the center view up by its full height, resets its layout, and finally posts a
 * NoOpRunnable.
 */
package com.jallevia.notificationtoolbar;

final class PositionResetRunnable implements Runnable {
    final NotificationCenterView view;

    PositionResetRunnable(NotificationCenterView view) {
        this.view = view;
    }

    // 恢复到隐藏位置
    public final void run() {
        view.setTranslationY((float) (-view.getHeight()));
        view.resetLayout();

        view.post(new NoOpRunnable(view));
    }
}
