/*
 * Opens the detail screen for one wallpaper when its cell is clicked, unless the application first
 * shows a prime rating dialog.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.bean.WallpaperItem2;

final class WallpaperItemClickListener implements View.OnClickListener {
	final PrimeWallpaperGridAdapter adapter;
	final WallpaperItem2 item;

	WallpaperItemClickListener(PrimeWallpaperGridAdapter adapter,
			WallpaperItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Context applicationContext = this.adapter.context.getApplicationContext();
		// All three tests must pass before the dialog is tried. When showPrimeRateDialog returns
		// true, the click stops here and the detail screen does not open.
		if (((applicationContext instanceof StoreCallback))
				&& ((this.adapter.context instanceof Activity))
				&& (((StoreCallback) applicationContext)
						.showPrimeRateDialog((Activity) this.adapter.context)))
			return;
		MobclickThemeReceiver.onEvent(this.adapter.context,
				"theme_wallpaper_click_detail");
		MobclickThemeReceiver.onEvent(this.adapter.context,
				"theme_store_click_wallpaper_item");
		Intent intent = new Intent(this.adapter.context,
				WallpaperSetActivity.class);
		// The item and the grid's prime flag travel in the intent. The final cast needs the
		// adapter's context to be an Activity, and request code 1 tags the result.
		intent.putExtra("wallpaper_data", this.item);
		intent.putExtra("isPrimeWallpaper",
				this.adapter.primeEnabled);
		((Activity) this.adapter.context)
				.startActivityForResult(intent, 1);
	}
}
