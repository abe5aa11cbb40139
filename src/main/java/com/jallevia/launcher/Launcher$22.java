/*
 * Runnable that calls the launcher's showTeachingView when run.
 */
package com.jallevia.launcher;

final class Launcher$22 implements Runnable {
    final Launcher launcher;

    Launcher$22(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        this.launcher.showTeachingView();
    }
}
