/*
 * Receives any broadcast and posts the owning AutoRefreshView's refreshRunnable to that view's
 * handler, so the refresh runs on the handler's thread.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DelayedPostReceiver extends BroadcastReceiver {
    final AutoRefreshView owner;

    DelayedPostReceiver(AutoRefreshView view) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.handler.post(owner.refreshRunnable);
    }
}
