/*
 * Refreshes OverlayService's overlay: it fetches the window manager if the service has none,
 * removes and re-adds the overlay view with its current layout params, then reloads the control
 * center panel and reattaches the notification panel, skipping whichever is null.
 */
package com.jallevia.notificationtoolbar;

import android.content.Context;
import android.view.WindowManager;

final class OverlayRefreshTask implements Runnable {

    final OverlayService service;

    OverlayRefreshTask(OverlayService service) {
        this.service = service;
    }

    public final void run() {
        if (this.service.windowManager == null) {
            this.service.windowManager = (WindowManager) this.service.getSystemService(Context.WINDOW_SERVICE);
        }
        if (this.service.overlayView != null) {
            // Remove and add are in separate try blocks, so a failed remove, such as for a view
            // not attached, still lets the view be added.
            try {
                this.service.windowManager.removeView(this.service.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                this.service.windowManager.addView(this.service.overlayView, this.service.overlayView.getLayoutParams());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (this.service.controlCenterPanel != null) {
            this.service.controlCenterPanel.reload();
        }
        if (this.service.notificationPanel != null) {
            this.service.notificationPanel.reattachToWindow();
        }
    }
}
