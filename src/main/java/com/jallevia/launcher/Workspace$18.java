/*
 * Runnable that asks the launcher to leave spring-loaded drag mode through its delayed exit,
 * passing true and false.
 */
package com.jallevia.launcher;

final class Workspace$18 implements Runnable {
    final Workspace workspace;

    Workspace$18(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
