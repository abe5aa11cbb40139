/*
 * Stops media playback when the reset control is clicked, then re-arms the service's callback. It
 * runs three separate try blocks in order: close the service's media controller, then send stop
 * plus STOP and CLOSE button events through the controller, then dispatch the same two keys
 * through AudioManager. Afterwards CallbackReregisterTask is posted on the holder's handler one
 * second later.
 */
package com.jallevia.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class MediaResetClickListener implements View.OnClickListener {
	
	final NotificationAdapter.MediaControlsHolder holder;
	final NotificationAdapter outer;
	
	MediaResetClickListener(NotificationAdapter.MediaControlsHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	//Stop playback and reset the media controller and its callback
	@Override
	public final void onClick(View view) {
		
		//Close the active media controller
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (ShowBadgeListenerService.myService != null) ShowBadgeListenerService.closeMpController();
			}
		} catch (Exception e) {}
		
		//Stop playback through the media controller
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Each block swallows its own exception, so a missing controller skips only this
				// step and the AudioManager path still runs.
				ShowBadgeListenerService.getMediaController().getTransportControls().stop();
				
				ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
				
				ShowBadgeListenerService.getMediaController().dispatchMediaButtonEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
			}
			
		} catch (Exception e) {}
		
		//Also send the keys through the audio manager
		try {
			final AudioManager manager = 
					(AudioManager) this.holder.outer.context
						.getSystemService(Context.AUDIO_SERVICE);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				manager.dispatchMediaKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
				
				manager.dispatchMediaKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
			}
			
		} catch (Exception e) {
			// This early return is the only path that skips posting the delayed re-registration.
			return;
		}
		
		//Re-register callback with the service
		this.holder.handler.postDelayed(new CallbackReregisterTask(this), 1000);
	}
}
