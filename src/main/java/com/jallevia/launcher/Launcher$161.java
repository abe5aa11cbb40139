/*
 * Runnable that raises the launcher's mChayeLoadingLayout above its sibling views with
 * bringToFront.
 */
package com.jallevia.launcher;

final class Launcher$161 implements Runnable {
    final Launcher launcher;

    Launcher$161(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        this.launcher.mChayeLoadingLayout.bringToFront();
    }
}
