/*
 * Toggles playback on the active media session. When it is playing, pause is sent through the
 * transport controls, otherwise play is sent. In both cases a matching key task is posted 400 ms
 * later on the adapter's handler.
 */
package com.jallevia.notificationtoolbar;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class PlayPauseClickListener implements View.OnClickListener {
	
	final NotificationAdapter.MediaControlsHolder holder;
	final NotificationAdapter outer;
	
	PlayPauseClickListener(NotificationAdapter.MediaControlsHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				final MediaController mController = ShowBadgeListenerService.getMediaController();
				
				// Any state other than playing, such as paused or stopped, takes the play branch.
				// A null controller or state throws, and the exception is swallowed.
				if (mController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
					mController.getTransportControls().pause();
					
					this.holder.outer.adapterHandler.postDelayed(new PausePendingKeyTask(this), 400);
					
				} else {
					mController.getTransportControls().play();
					
					this.holder.outer.adapterHandler.postDelayed(new PlayPendingKeyTask(this), 400);
				}
			}
			
		} catch (Exception e) {}
	}
}
