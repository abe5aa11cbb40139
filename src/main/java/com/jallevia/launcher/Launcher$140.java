/*
 * Runnable that rebuilds the launcher activity by calling Activity.recreate() when run.
 */
package com.jallevia.launcher;

final class Launcher$140 implements Runnable {
    final Launcher launcher;

    Launcher$140(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        this.launcher.recreate();
    }
}
