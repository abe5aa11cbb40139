/*
 * Runnable that sends a play media key through the listener service. myService must be non-null
 * when it runs, or run throws.
 */
package com.jallevia.notificationtoolbar;

import android.view.KeyEvent;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class PlayPendingKeyTask implements Runnable {
	
	final PlayPauseClickListener outer;
	
	PlayPendingKeyTask(PlayPauseClickListener outer) {
		this.outer = outer;
	}
	
	final public void run() {
		ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
	}
}
