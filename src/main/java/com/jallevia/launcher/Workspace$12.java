/*
 * Runnable that, when run, calls Workspace.clearSwitchingState on the workspace it captured at
 * construction.
 */
package com.jallevia.launcher;

final class Workspace$12 implements Runnable {
    final Workspace workspace;
    
    Workspace$12(Workspace workspace) {
        this.workspace = workspace;
    }
    
    @Override
    public final void run() {
        Workspace.clearSwitchingState(workspace);
    }
}
