/*
 * On a long press of a local wallpaper, shows a dialog whose delete button removes that wallpaper.
 */
package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class LocalWallpaperLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	final WallpaperLocalView localView;

	LocalWallpaperLongClickListener(WallpaperLocalView localView) {
		this.localView = localView;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The first entry is not a file, so the press is consumed without a dialog. Returning true
		// in every case keeps a normal click from also firing.
		if (id == 0)
			return true;
		AlertDialog dialog = new AlertDialog.Builder(
				this.localView.activity).create();
		dialog.setTitle("deletewallpaper");
		// The dialog is handed to the delete listener so that it can cancel the dialog after
		// deleting.
		dialog.setButton("delete",
				new DeleteWallpaperClickListener(this, view,
						dialog));
		dialog.show();
		return true;
	}
}
