package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final AutoRefreshView owner;

    ScreenStateReceiver(AutoRefreshView view) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only SCREEN_ON and SCREEN_OFF are acted on; any other action is ignored.
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            // Refresh and re-register only while the owner's window is showing,
            // so a screen turning on behind another window does nothing.
            if (owner.getWindowVisibility() == View.VISIBLE) {
                if ((owner.refreshRunnable != null) && (owner.handler != null)) {
                    owner.handler.post(owner.refreshRunnable);
                }
                owner.registerReceivers();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            owner.unregisterReceivers();
        }
    }
}
