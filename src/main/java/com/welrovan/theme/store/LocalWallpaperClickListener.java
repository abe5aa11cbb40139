/*
 * Opens a tapped local wallpaper in WallpaperSetActivity, or starts the image picker when the
 * first grid entry is tapped.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class LocalWallpaperClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final WallpaperLocalView localView;

	LocalWallpaperClickListener(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first entry is not a wallpaper file, hence the offset below
		if (id == 0) {
			WallpaperLocalView.pickImage(this.localView);
		} else {
			Intent intent = new Intent(localView.getContext(),
					WallpaperSetActivity.class);
			// The file path is passed to WallpaperSetActivity as a file URI in the intent data,
			// not as an extra.
			intent
					.setData(Uri.fromFile(new File(this.localView.wallpaperPaths
							.get(position - 1))));
			// Request code 1 lets the activity match the result when WallpaperSetActivity returns.
			this.localView.activity.startActivityForResult(intent, 1);
		}
	}
}
