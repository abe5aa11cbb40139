/*
 * Forwards each long press to the held Launcher's handleDesktopLongClick; the false return marks
 * the long click as unconsumed.
 */
package com.jallevia.launcher;

import android.view.View;

final class DesktopLongClickListener4 implements View.OnLongClickListener {
	final Launcher launcher;

	DesktopLongClickListener4(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View view) {
		launcher.handleDesktopLongClick();
		return false;
	}
}
