/*
 * Each network the system reports as available is added to the monitor's shared networks
 * collection under its string form, and removed again when it is lost. Every change locks the
 * collection itself.
 */
package com.da.config.net;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Keeps the monitor's set of available networks up to date.
 */
final class NetworkCallbackListener extends ConnectivityManager.NetworkCallback {
    final NetworkStateMonitor monitor;

    NetworkCallbackListener(NetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        synchronized (monitor.networks) {
            // Keyed by toString, so the remove in onLost matches the entry added here for the same
            // Network.
            monitor.networks.add(network.toString());
        }
    }

    @Override
    public void onLost(Network network) {
        synchronized (monitor.networks) {
            monitor.networks.remove(network.toString());
        }
    }
}
