/*
 * Marks the user as prime when the unlock broadcast for this package arrives.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PrimeUnlockReceiver2 extends BroadcastReceiver {
	final KKStoreTabHostActivity activity;

	PrimeUnlockReceiver2(KKStoreTabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action is built from the package name, e.g.
		// com.example.app.PRIME_THEME_UNLOCK_ACTION. TextUtils.equals returns false for a null
		// action, so other intents are ignored.
		if (TextUtils.equals(context.getPackageName()
				+ ".PRIME_THEME_UNLOCK_ACTION", action))
			KKStoreTabHostActivity.markPrimeUser(context);
	}
}
