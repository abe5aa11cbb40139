/*
 * Button handlers for a storage dialog. Declining dismisses it and calls
 * Launcher.markStorageDialogShowing, while confirming opens StorageManageActivity.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.welrovan.sidebar.StorageManageActivity;

final class Launcher$36 extends MaterialDialog.ButtonCallback {
	final Launcher launcher;

	Launcher$36(Launcher launcher) {
		this.launcher = launcher;

	}

	@Override
	public final void onNegative(
			MaterialDialog dialog) {
		super.onNegative(dialog);
		dialog.dismiss();
		Launcher.markStorageDialogShowing(launcher);
	}

	@Override
	public final void onPositive(
			MaterialDialog dialog) {
		super.onPositive(dialog);	
		StorageManageActivity.start(launcher);
	}
}
