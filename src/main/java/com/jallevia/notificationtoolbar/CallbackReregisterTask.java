/*
 * Runs after a delay to ask the listener service to register its callback again, doing nothing
 * below Lollipop or when no service instance exists.
 */
package com.jallevia.notificationtoolbar;

import android.os.Build;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class CallbackReregisterTask implements Runnable {
	
	final MediaResetClickListener outer;
	
	CallbackReregisterTask(MediaResetClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		// Any exception from the service is swallowed, so a failed re-registration is silent.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (ShowBadgeListenerService.myService != null) {
					ShowBadgeListenerService.myService.registerCallbackAgain();
				}
			}
			
		} catch (Exception e) {}
	}
}
