package com.jallevia.launcher.notificationbadge;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the status bar's signal level (0-4) and call state, and redraws the signal icon on a
 * change.
 */
final class SignalStrengthListener extends PhoneStateListener {
    final StatusBarView view;

    SignalStrengthListener(StatusBarView view) {
        this.view = view;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // getLevel gives 0 to 4, from none or unknown up to great.
        view.signalStrengthLevel = signalStrength.getLevel();
        view.updateSignal();
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // The call state goes into phoneLevel. The signal icon is redrawn, as on a change of
        // strength.
        view.phoneLevel = state;
        view.updateSignal();
    }
}
