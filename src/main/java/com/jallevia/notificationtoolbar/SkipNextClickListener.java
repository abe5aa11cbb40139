/*
 * Skips to the next track through the session's transport controls, then posts SendNextKeyTask 400
 * ms later on the adapter's handler. If the call throws, the exception is swallowed and no task is
 * posted.
 */
package com.jallevia.notificationtoolbar;

import android.os.Build;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class SkipNextClickListener implements View.OnClickListener {
	
	final NotificationAdapter.MediaControlsHolder holder;
	final NotificationAdapter outer;
	
	SkipNextClickListener(NotificationAdapter.MediaControlsHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ShowBadgeListenerService.getMediaController().getTransportControls().skipToNext();

				this.holder.outer.adapterHandler.postDelayed(new SendNextKeyTask(this), 400);
			}
			
		} catch (Exception e) {}
	}
}
