/*
 * Holds the arguments of a finished drop so that Folder.onDropCompleted can be run later with
 * exactly those values.
 */
package com.jallevia.launcher;

import android.view.View;

final class FolderDropCompletionRunnable implements Runnable {
    final Folder folder;
    final View target;
    final DropTarget.DragObject dragObject;
    /**
     * Passed through unchanged: whether the drop was a fling to delete and whether it succeeded.
     */
    final boolean isFlingToDelete;
    final boolean success;

    @Override
    public final void run() {
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
        // The drop is reported first. Folder.clearOnCompleteRunnable runs only after that.
        Folder.clearOnCompleteRunnable(folder);
    }

    FolderDropCompletionRunnable(Folder folder1, View view, DropTarget.DragObject dragobject, boolean flag, boolean flag1) {
        folder = folder1;
        target = view;
        dragObject = dragobject;
        isFlingToDelete = flag;
        success = flag1;
    }
}
