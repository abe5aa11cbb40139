/*
 * Implements QSBScroller, holding the launcher and a scrollY value that starts at zero.
 */
package com.jallevia.launcher;

final class Launcher$37 implements Launcher.QSBScroller {
	final Launcher launcher;
	int scrollY;

	Launcher$37(Launcher launcher) {
		this.launcher = launcher;
		this.scrollY = 0;
	}
}
