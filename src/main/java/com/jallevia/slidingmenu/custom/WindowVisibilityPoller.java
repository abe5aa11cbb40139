/*
 * Checks once a second, while the owner's screen receiver is registered, whether the owner lies on
 * screen, and posts its refresh when it does.
 */
package com.jallevia.slidingmenu.custom;

final class WindowVisibilityPoller implements Runnable {
    final AutoRefreshView owner;

    WindowVisibilityPoller(AutoRefreshView view) {
        owner = view;
    }

    @Override
    public final void run() {
        if (owner.screenReceiverRegistered) {
            if ((owner.refreshRunnable != null) && (owner.handler != null)) {
                int[] location = new int[2];
                owner.getLocationInWindow(location);
                // Both coordinates must be strictly positive and within the screen size; a view at
                // x = 0 counts as off screen.
                if ((location[0] > 0 && location[0] <= owner.screenWidth && location[1] > 0 && location[1] <= owner.screenHeight)) {
                    owner.handler.post(owner.refreshRunnable);
                }
            }
            try {
                // Rescheduling only happens while the flag is set, so clearing it ends the polling
                // after the current run.
                owner.postDelayed(this, 1000L);
            } catch (Exception e) {}
        }
    }
}
