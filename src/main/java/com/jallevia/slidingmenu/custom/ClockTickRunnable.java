package com.jallevia.slidingmenu.custom;

/**
 * Moves the hands once a second while the widget lies on screen; it ends when the screen
 * receiver is gone (the widget was detached).
 */
final class ClockTickRunnable implements Runnable {

    final AnalogClockWidget clockWidget;

    ClockTickRunnable(AnalogClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void run() {
        // Once the screen receiver is unregistered, nothing posts this runnable again, so the
        // chain of ticks ends.
        if (clockWidget.screenReceiverRegistered) {
            if (clockWidget.clockUpdater != null && clockWidget.handler != null) {
                int[] xy = new int[2];
                clockWidget.getLocationInWindow(xy);
                // Redraws only while the widget's top-left corner lies on screen; a corner at
                // exactly x 0 or y 0 counts as off screen.
                if (xy[0] > 0 && xy[0] <= clockWidget.screenWidth && xy[1] > 0
                        && xy[1] <= clockWidget.screenHeight) {
                    clockWidget.handler.post(clockWidget.clockUpdater);
                }
            }
            // Reschedules even while off screen, so ticking resumes when the widget comes back.
            clockWidget.postDelayed(this, 1000);
        }
    }
}
