package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the hands on each minute tick and on time or time-zone changes, through the widget's
 * handler.
 */
final class ClockTimeReceiver extends BroadcastReceiver {

    final AnalogClockWidget clockWidget;

    ClockTimeReceiver(AnalogClockWidget clockWidget) {
        this.clockWidget = clockWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every minute tick, time change and time-zone change posts a redraw through the widget's
        // handler rather than drawing here.
        clockWidget.handler.post(clockWidget.clockUpdater);
    }
}
