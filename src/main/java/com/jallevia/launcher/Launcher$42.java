/*
 * Runnable that takes the launcher's workspace out of overview mode, passing false to
 * exitOverviewMode.
 */
package com.jallevia.launcher;

final class Launcher$42 implements Runnable {
    final Launcher launcher;

    Launcher$42(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        this.launcher.mWorkspace.exitOverviewMode(false);
    }
}
