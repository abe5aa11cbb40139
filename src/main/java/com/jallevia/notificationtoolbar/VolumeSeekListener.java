package com.jallevia.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final NotificationAdapter.MediaControlsHolder holder;
	final NotificationAdapter outer;
	
	VolumeSeekListener(NotificationAdapter.MediaControlsHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags change the volume, so setting the bar from code does not feed back into
		// the stream.
		if (fromUser) {
			try {
				//Send a volume key through the service when a controller is available
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (ShowBadgeListenerService.getMediaController() != null) {
						
						// With a controller present, a user change sends a volume down key when the
						// new progress is below the current music volume and a volume up key
						// otherwise, and the direct stream volume is never set.
						final AudioManager manager = 
								(AudioManager) this.holder.outer.context.getSystemService(Context.AUDIO_SERVICE);
						final boolean lower = manager != null
								&& progress < manager.getStreamVolume(AudioManager.STREAM_MUSIC);
						ShowBadgeListenerService.myService
							.sendMusicKeyEvent(lower ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP);
					
						return;
					}
				}
				
				//Otherwise set the music stream volume directly
				final AudioManager audioSystem = 
						(AudioManager) this.holder.outer.context.getSystemService(Context.AUDIO_SERVICE);
				
				if (audioSystem != null) {
					// The bar progress is used directly as the music stream volume index, so the
					// bar range must match that stream's maximum volume.
					audioSystem.setStreamVolume(AudioManager.STREAM_MUSIC, this.holder.volumeSeek.getProgress(), 0);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
