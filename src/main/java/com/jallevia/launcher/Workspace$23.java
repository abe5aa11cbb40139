/*
 * Runnable that holds the arguments of a drop-completed call so the call can be run later.
 */
package com.jallevia.launcher;

import android.view.View;

final class Workspace$23 implements Runnable {
    final Workspace workspace;
    final View val$target;
    final DropTarget.DragObject val$d;
    final boolean val$isFlingToDelete;
    final boolean val$success;

    Workspace$23(Workspace workspace, View view, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.workspace = workspace;
        this.val$target = view;
        this.val$d = dragObject;
        this.val$isFlingToDelete = isFlingToDelete;
        this.val$success = success;
    }

    @Override
    public final void run() {
        // Replays onDropCompleted with the values captured at construction, then calls
        // clearDeferredAction on the workspace.
        this.workspace.onDropCompleted(this.val$target, this.val$d, this.val$isFlingToDelete, this.val$success);
        // clearDeferredAction runs only after onDropCompleted returns; if that call throws, the
        // deferred action is not cleared.
        Workspace.clearDeferredAction(this.workspace);
    }
}
