/*
 * Runnable that calls handleIosModelLoadingBuffView on the launcher with false when run.
 */
package com.jallevia.launcher;

final class Launcher$160 implements Runnable {
    final Launcher launcher;

    Launcher$160(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        this.launcher.handleIosModelLoadingBuffView(false);
    }
}
