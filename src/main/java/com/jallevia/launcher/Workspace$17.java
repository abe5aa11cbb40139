/*
 * Runnable run after a dropped view has animated into place. It clears the animating flag and the
 * drag state, runs an optional resize step, then strips empty screens.
 */
package com.jallevia.launcher;

final class Workspace$17 implements Runnable {
    final Workspace workspace;
    final Runnable val$finalResizeRunnable;

    Workspace$17(Workspace workspace) {
        this.workspace = workspace;
        this.val$finalResizeRunnable = null;
    }

    @Override
    public final void run() {
        // An exception from any step is caught here, so the steps after the failing one are
        // skipped.
        try {
            this.workspace.mAnimatingViewIntoPlace = false;
            Workspace.clearDragFromWorkspace(this.workspace);
            if (this.val$finalResizeRunnable != null) {
                this.val$finalResizeRunnable.run();
            }
            this.workspace.stripEmptyScreens();
        } catch (Exception e) {
        // empty catch block
        }
    }
}
