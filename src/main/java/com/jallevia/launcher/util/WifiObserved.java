/*
 * Shares the wifi state with any number of widgets through one process-wide instance. The
 * broadcast receiver is registered when the first listener arrives and unregistered when the last
 * one leaves, with mRegistered keeping the two in step. Listeners get the raw WifiManager state
 * integer.
 */
package com.jallevia.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The wifi state (WifiManager.WIFI_STATE_*, 3 = on) for the switch widgets: one receiver while
 * anyone listens, and a tap that turns wifi on or off.
 */
public class WifiObserved {
    public interface WifiObserver {
        void onWifiChange(int status);
    }

    /**
     * Created by the first getWifiObserved call; contexts passed to later calls are ignored.
     */
    private static WifiObserved sInstance;

    private final Context mContext;
    private final List<WifiObserver> mListeners = new ArrayList<WifiObserver>();
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast lacks the extra, the current state is read from WifiManager
            // instead.
            int status = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, getWifiStatus());
            // Iterates over a copy, so a listener may add or remove listeners inside onWifiChange
            // without breaking the loop.
            for (WifiObserver listener : new ArrayList<WifiObserver>(mListeners)) {
                listener.onWifiChange(status);
            }
        }
    };

    private WifiObserved(Context context) {
        // Keeps the application context when there is one, so the long-lived instance does not
        // hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WifiObserved getWifiObserved(Context context) {
        if (sInstance == null) {
            sInstance = new WifiObserved(context);
        }
        return sInstance;
    }

    public void addListener(WifiObserver listener) {
        // Ignoring duplicates means one removeListener call always detaches a listener completely.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            mRegistered = true;
        }
    }

    public void removeListener(WifiObserver listener) {
        mListeners.remove(listener);
        // Unregisters only once the list is empty and the receiver is registered, so repeated
        // removals never unregister twice.
        if (mListeners.isEmpty() && mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public int getWifiStatus() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // With no wifi service the state reads as WIFI_STATE_UNKNOWN.
        return wm != null ? wm.getWifiState() : WifiManager.WIFI_STATE_UNKNOWN;
    }

    /**
     * Turns wifi off when it is on and on otherwise. From Android 10 apps may not switch it, so
     * the system's wifi panel opens instead.
     */
    @SuppressWarnings("deprecation")
    public void tap() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Any state other than enabled, including enabling or unknown, counts as off, so the tap
        // asks to turn wifi on.
        boolean on = getWifiStatus() == WifiManager.WIFI_STATE_ENABLED;
        boolean switched = false;
        if (wm != null && Build.VERSION.SDK_INT < 29) {
            try {
                switched = wm.setWifiEnabled(!on);
            } catch (SecurityException e) {
                switched = false;
            }
        }
        // The settings screen opens whenever the toggle was refused, threw SecurityException or
        // was skipped on API 29 and above.
        if (!switched) {
            // API 29 and above opens the wifi panel; older versions open the full wifi settings
            // page.
            Intent intent = new Intent(Build.VERSION.SDK_INT >= 29 ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // no wifi settings to show
            }
        }
    }
}
