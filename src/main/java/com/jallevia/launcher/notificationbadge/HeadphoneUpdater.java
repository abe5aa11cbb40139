/*
 * Refreshes the status bar's headphone icon from the headphoneState the view holds, reading no
 * system state itself; mDarkMode picks the dark or light drawable.
 */
package com.jallevia.launcher.notificationbadge;

import android.view.View;

import com.jallevia.launcher.R;

/**
 * Shows the headphone icon while a headset is plugged in (headphoneState 1).
 */
final class HeadphoneUpdater implements Runnable {
    final StatusBarView view;

    HeadphoneUpdater(StatusBarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mHeadPhoneIv == null) {
            return;
        }
        // Only the exact value 1 shows the icon; any other state hides it.
        if (view.headphoneState == 1) {
            view.mHeadPhoneIv.setImageResource(view.mDarkMode ? R.drawable.ic_status_headphone_dark : R.drawable.ic_status_headphone_light);
            view.mHeadPhoneIv.setVisibility(View.VISIBLE);
        } else {
            view.mHeadPhoneIv.setVisibility(View.GONE);
        }
    }
}
