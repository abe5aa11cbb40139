package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Stops the clock while the screen is off and starts it again when the screen comes on with the
 * widget visible.
 */
final class ClockScreenReceiver extends BroadcastReceiver {

    final AnalogClockWidget clockWidget;

    ClockScreenReceiver(AnalogClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // The clock only restarts when the widget's window is visible; turning the screen on
            // behind another window leaves it stopped.
            if (clockWidget.getWindowVisibility() == View.VISIBLE) {
                if (clockWidget.clockUpdater != null && clockWidget.handler != null) {
                    // Redraws right away, so the hands don't show the time the screen went off
                    // until the next tick.
                    clockWidget.handler.post(clockWidget.clockUpdater);
                }
                clockWidget.registerReceivers();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen on registers the receivers again, but only when the widget is visible.
            clockWidget.unregisterReceivers();
        }
    }
}
