/*
 * Close-button listener for the toolbox tip. A click is forwarded to Launcher.onClick with the
 * captured folder view, not with the clicked button.
 */
package com.jallevia.launcher;

import android.view.View;

final class Launcher$4$2 implements View.OnClickListener {
	final Launcher$4 outer;
	final View view;

	Launcher$4$2(Launcher$4 outer, View view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		outer.launcher.onClick(view);
	}
}
