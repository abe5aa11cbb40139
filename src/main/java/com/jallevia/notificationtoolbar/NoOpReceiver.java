/*
 * Broadcast receiver tied to a NotificationCenterView that ignores every intent it receives, so
 * registering it has no further effect.
 */
package com.jallevia.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoOpReceiver extends BroadcastReceiver {
    final NotificationCenterView view;

    NoOpReceiver(NotificationCenterView view) {
        this.view = view;
    }

    public final void onReceive(Context context, Intent intent) {

    }
}
