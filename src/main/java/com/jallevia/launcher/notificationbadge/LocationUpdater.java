package com.jallevia.launcher.notificationbadge;

import android.content.Context;
import android.location.LocationManager;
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
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && lm.isLocationEnabled()) {
            view.mLocation.setImageResource(view.mDarkMode ? R.drawable.panel_status_icon_dark : R.drawable.panel_status_icon_light);
            view.mLocation.setVisibility(View.VISIBLE);
        } else {
            view.mLocation.setVisibility(View.GONE);
        }
    }
}
