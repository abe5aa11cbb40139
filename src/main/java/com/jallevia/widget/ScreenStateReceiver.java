/*
 * Screen on/off receiver registered by the digital clock widget while it is attached: screen-off
 * drops the time receiver, and screen-on restores it and posts the ticker for an immediate
 * refresh.
 */
package com.jallevia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final DigitalClockWidget owner;

    ScreenStateReceiver(DigitalClockWidget widget) {
        this.owner = widget;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            // Screen-on resumes updates only when the widget's window is visible, so a hidden
            // widget does not start ticking again.
            if (this.owner.getWindowVisibility() == View.VISIBLE) {
                if (!(this.owner.ticker == null || this.owner.handler == null)) {
                    this.owner.handler.post(this.owner.ticker);
                }
                this.owner.registerTimeReceiver();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            this.owner.unregisterTimeReceiver();
        }
    }
}
