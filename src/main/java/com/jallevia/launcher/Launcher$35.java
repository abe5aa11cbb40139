package com.jallevia.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Single-choice callback for the tidy dialog's list.
 */
final class Launcher$35 implements MaterialDialog.ListCallbackSingleChoice {
	final Launcher launcher;

	Launcher$35(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onSelection$5f88c049(int index) {
		// Returning true accepts every selection.
		return true;
	}
}
