/*
 * Runnable that sends a next-track media key through the listener service. myService must be
 * non-null when it runs.
 */
package com.jallevia.notificationtoolbar;

import android.view.KeyEvent;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class SendNextKeyTask implements Runnable {
	
	final SkipNextClickListener outer;
	
	SendNextKeyTask(SkipNextClickListener outer) {
		this.outer = outer;
	}
	
	final public void run() {
		ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
	}
}
