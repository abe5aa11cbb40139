/*
 * Refreshes the status bar's location icon by asking the system whether location is on, in the way
 * the running Android version allows, with the dark or light drawable chosen by mDarkMode.
 */
package com.jallevia.launcher.notificationbadge;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.jallevia.launcher.R;

/**
 * Shows the location icon while location is switched on.
 */
final class LocationUpdater implements Runnable {
    final StatusBarView view;

    LocationUpdater(StatusBarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mLocation == null) {
            return;
        }
        boolean on;
        // API 28 added LocationManager.isLocationEnabled; a null manager counts as off.
        if (Build.VERSION.SDK_INT >= 28) {
            LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            on = lm != null && lm.isLocationEnabled();
        } else {
            // Older versions read the secure LOCATION_MODE setting, where any mode but off counts
            // as on and a missing setting defaults to off.
            on = Settings.Secure.getInt(view.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
        }
        if (on) {
            view.mLocation.setImageResource(view.mDarkMode ? R.drawable.ic_status_location_dark : R.drawable.ic_status_location_light);
            view.mLocation.setVisibility(View.VISIBLE);
        } else {
            view.mLocation.setVisibility(View.GONE);
        }
    }
}
