/*
 * Keeps the toolbar service's network flags current and redraws the toolbar after each change. A
 * custom mobile-state action carries the mobile flag directly in its mobile_state extra. Any other
 * action re-reads Wi-Fi state from ConnectivityManager and asks the service for the mobile data
 * state.
 */
package com.jallevia.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    NetworkStateReceiver(NotificationToolbarService notificationToolbarService) {
        this.service = notificationToolbarService;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    // A missing extra counts as false.
                    service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                    service.refreshToolbar();
                    // Returning here skips the ConnectivityManager query below.
                    return;
                }
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    connectivityManager.getNetworkInfo(0);
                    // Type 1 is ConnectivityManager.TYPE_WIFI. If it returns null, the exception
                    // is swallowed and neither flag nor the toolbar is updated.
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                    service.wifiConnected = networkInfo.isConnectedOrConnecting();
                    service.mobileDataEnabled = service.isMobileDataEnabled();
                    service.refreshToolbar();
                } catch (Exception unused) {
                }
            }
        }
    }
}
