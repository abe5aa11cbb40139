/*
 * Watches connectivity by registering a ConnectivityManager callback that is built with this
 * monitor. hasNetwork is true while the networks set is non-empty.
 */
package com.da.config.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.HashSet;

@TargetApi(21)
final class NetworkStateMonitor extends NetworkMonitorBase {

    HashSet<String> networks = new HashSet<>();

    private ConnectivityManager.NetworkCallback callback = new NetworkCallbackListener(this);

    @Override
    public final void start(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no ConnectivityManager is available, nothing is registered and the callback never
        // runs.
        if (connectivityManager != null) {
            // An unconfigured request sets no transport filter, so networks of any transport type
            // match it.
            NetworkRequest request = (new NetworkRequest.Builder()).build();
            connectivityManager.registerNetworkCallback(request, callback);
        }

    }

    @Override
    public final boolean hasNetwork() {
        return networks.size() > 0;
    }
}
