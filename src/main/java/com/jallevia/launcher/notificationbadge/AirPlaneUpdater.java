/*
 * Refreshes the status bar's airplane icon from the global airplane-mode setting, picking the dark
 * or light drawable by the view's mDarkMode.
 */
package com.jallevia.launcher.notificationbadge;

import android.provider.Settings;
import android.view.View;

import com.jallevia.launcher.R;

/**
 * Shows the airplane icon while airplane mode is on.
 */
final class AirPlaneUpdater implements Runnable {
    final StatusBarView view;

    AirPlaneUpdater(StatusBarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mAirPlaneIv == null) {
            return;
        }
        // A missing setting reads as 0, so off; any nonzero value counts as on.
        boolean on = Settings.Global.getInt(view.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (on) {
            view.mAirPlaneIv.setImageResource(view.mDarkMode ? R.drawable.ic_status_airplane_dark : R.drawable.ic_status_airplane_light);
            view.mAirPlaneIv.setVisibility(View.VISIBLE);
        } else {
            view.mAirPlaneIv.setVisibility(View.GONE);
        }
    }
}
