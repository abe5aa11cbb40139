/*
 * Seeks the active media session while the user drags the seek bar. Changes made by code are
 * ignored, and the touch start and stop callbacks do nothing.
 */
package com.jallevia.notificationtoolbar;

import android.os.Build;
import android.widget.SeekBar;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final NotificationAdapter.MediaControlsHolder holder;
	final NotificationAdapter outer;
	
	MediaSeekListener(NotificationAdapter.MediaControlsHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				
				//Seek to the chosen position, progress is in seconds
				if (ShowBadgeListenerService.getMediaController() != null) {
					
					// Progress is multiplied by 1000 to give milliseconds for seekTo, so progress
					// 90 becomes 90000.
					ShowBadgeListenerService.getMediaController().getTransportControls()
								.seekTo(progress * 1000);
				}
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
