/*
 * Turns a SignalStrength reading into the integer stored in the center view's lastOffset.
 * SignalStrengthListener runs it on the view's worker handler.
 */
package com.jallevia.notificationtoolbar;

import android.telephony.SignalStrength;

import com.jallevia.launcher.Utilities;

final class SignalLevelUpdater implements Runnable {
    final SignalStrengthListener listener;
    final SignalStrength strength;

    SignalLevelUpdater(SignalStrengthListener listener, SignalStrength strength) {
        this.listener = listener;
        this.strength = strength;
    }

    public final void run() {
        try {
            // On Marshmallow and later, levels 0 to 4 map to 2, 9, 19, 29 or 39, and any other
            // level maps to -1. For example, level 3 stores 29.
            if (Utilities.ATLEAST_MARSHMALLOW) {
                switch (strength.getLevel()) {
                    case 0:
                        listener.view.lastOffset = 2;
                        break;

                    case 1:
                        listener.view.lastOffset = 9;
                        break;

                    case 2:
                        listener.view.lastOffset = 19;
                        break;

                    case 3:
                        listener.view.lastOffset = 29;
                        break;

                    case 4:
                        listener.view.lastOffset = 39;
                        break;

                    default:
                        listener.view.lastOffset = -1;
                        break;
                }
            } else {
                // Older releases store the raw GSM signal strength value unchanged.
                listener.view.lastOffset = strength.getGsmSignalStrength();
            }
            if (OverlayService.instance != null) {
            }
        } catch (Exception localException) {
            // An exception is printed and leaves lastOffset at its previous value.
            localException.printStackTrace();
        }
    }
}
