/*
 * Runnable that leaves spring-loaded drag mode after a delay. It passes true when the captured
 * result code is nonzero and false when it is zero.
 */
package com.jallevia.launcher;

final class Launcher$17 implements Runnable {
    final Launcher launcher;
    final int val$resultCode;

    Launcher$17(Launcher launcher2, int i) {
        this.launcher = launcher2;
        this.val$resultCode = i;
    }

    @Override
    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
