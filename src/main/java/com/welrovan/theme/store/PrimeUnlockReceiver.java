/*
 * Marks the user as prime when a broadcast arrives whose action is this app's package name
 * followed by .PRIME_THEME_UNLOCK_ACTION; any other action is ignored.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PrimeUnlockReceiver extends BroadcastReceiver {

    final ThemeDownloadActivity activity;

    PrimeUnlockReceiver(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String act = intent.getAction();
        if (TextUtils.equals(act, activity.getPackageName() + ".PRIME_THEME_UNLOCK_ACTION")) {
            // The context passed to onReceive is used here, not the held activity.
            KKStoreTabHostActivity.markPrimeUser(context);
        }
    }
}
