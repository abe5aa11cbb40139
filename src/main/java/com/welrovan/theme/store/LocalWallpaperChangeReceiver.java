/*
 * Broadcast receiver that reloads the local wallpaper list on any intent it gets. It then notifies
 * the grid's adapter and unregisters the view's storage receiver.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.util.StoreSetup;

final class LocalWallpaperChangeReceiver extends BroadcastReceiver {
	final WallpaperLocalView localView;

	LocalWallpaperChangeReceiver(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.localView.wallpaperPaths = StoreSetup.loadLocalWallpapers();
		this.localView.adapter.notifyDataSetChanged();
		// Unregistering reads storageReceiver, so it must run before forgetStorageReceiver is
		// called.
		this.localView.activity.unregisterReceiver(this.localView.storageReceiver);
		WallpaperLocalView.forgetStorageReceiver(this.localView);
	}
}
