/*
 * Telephony listener that hands every signal strength change to the center view's worker handler,
 * where SignalLevelUpdater stores the converted level.
 */
package com.jallevia.notificationtoolbar;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
    final NotificationCenterView view;

    SignalStrengthListener(NotificationCenterView view) {
        this.view = view;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        view.workerHandler.post(new SignalLevelUpdater(this, signalStrength));
    }
}
