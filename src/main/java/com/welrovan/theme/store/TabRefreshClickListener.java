/*
 * On click, sends a broadcast with WallpaperTabActivity.BROADCAST_ACTION so that receivers
 * registered for it react.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

final class TabRefreshClickListener implements View.OnClickListener {
	final WallpaperTabActivity activity;

	TabRefreshClickListener(WallpaperTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The intent names no component or package, so it reaches every receiver whose filter
		// matches the action.
		Intent intent = new Intent();
		intent.setAction(WallpaperTabActivity.BROADCAST_ACTION);
		this.activity.sendBroadcast(intent);
	}
}
