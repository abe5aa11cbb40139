/*
 * Refreshes the status bar's signal icon from the level that SignalStrengthListener stores in
 * signalStrengthLevel, after checking airplane mode and the SIM.
 */
package com.jallevia.launcher.notificationbadge;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jallevia.launcher.R;

/**
 * Shows the signal icon with one step of opacity per bar (level 0-4); hides it without a SIM card
 * or in airplane mode.
 */
final class SignalUpdater implements Runnable {
    final StatusBarView view;

    SignalUpdater(StatusBarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mSignalIv == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) view.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        boolean airplane = Settings.Global.getInt(view.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        // Airplane mode hides the icon even with a ready SIM; any SIM state other than ready, such
        // as absent or locked, hides it too.
        if (airplane || tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            view.mSignalIv.setVisibility(View.GONE);
            return;
        }
        view.mSignalIv.setImageResource(view.mDarkMode ? R.drawable.ic_status_signal_dark : R.drawable.ic_status_signal_light);
        // The level is clamped to 0-4 and turned into alpha (level+1)/5: level 0 gives 0.2, so a
        // weak signal stays faintly visible, and level 4 gives 1.0.
        int level = Math.max(0, Math.min(4, view.signalStrengthLevel));
        view.mSignalIv.setAlpha((level + 1) / 5f);
        view.mSignalIv.setVisibility(View.VISIBLE);
    }
}
