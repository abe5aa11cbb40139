/*
 * Receiver for the time-tick, time-set and time-zone broadcasts registered by the digital clock
 * widget; each broadcast posts the widget's ticker, which refreshes the time and date text.
 */
package com.jallevia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final DigitalClockWidget owner;

    TimeTickReceiver(DigitalClockWidget widget) {
        this.owner = widget;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.owner.handler.post(this.owner.ticker);
    }
}
