/*
 * Handles the delete button of the long-press dialog: it removes both image files behind a local
 * wallpaper, reloads the local list and closes the dialog.
 */
package com.welrovan.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.theme.store.util.StoreSetup;

final class DeleteWallpaperClickListener implements
		DialogInterface.OnClickListener {
	final AlertDialog dialog;
	final View itemView;
	final LocalWallpaperLongClickListener owner;

	DeleteWallpaperClickListener(LocalWallpaperLongClickListener owner,
			View itemView, AlertDialog dialog) {
		this.owner = owner;
		this.itemView = itemView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface,
			int which) {
		// The item view's tag holds the base name, so a tag of "sunset" leads to
		// deleteJpg("sunset.jpg") and deletePng("sunset.png").
		String str = this.itemView.getTag().toString();
		StoreSetup.deleteJpg(str+ ".jpg");
		StoreSetup.deletePng(str+ ".png");
		// The list is reloaded before the adapter is notified, so the change notice follows the
		// updated paths.
		this.owner.localView.wallpaperPaths = StoreSetup.loadLocalWallpapers();
		this.owner.localView.adapter.notifyDataSetChanged();
		this.dialog.cancel();
	}
}
