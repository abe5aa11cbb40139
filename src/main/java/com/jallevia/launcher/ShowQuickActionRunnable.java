/*
 * Shows the workspace's quick-action popup when run, and does nothing if none exists at that
 * moment.
 */
package com.jallevia.launcher;

final class ShowQuickActionRunnable implements Runnable {
    final Workspace workspace;

    ShowQuickActionRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        if (this.workspace.mQuickAction != null) {
            this.workspace.mQuickAction.show();
        }
    }
}
