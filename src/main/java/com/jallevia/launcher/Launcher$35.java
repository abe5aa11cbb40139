/*
 * A single-choice list callback that accepts every selection by returning true and takes no other
 * action.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$35 implements MaterialDialog.ListCallbackSingleChoice {
	final Launcher launcher;

	Launcher$35(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
		return true;
	}
}
