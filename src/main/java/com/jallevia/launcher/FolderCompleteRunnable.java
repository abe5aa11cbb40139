/*
 * Wraps Folder.completeRunnable in a Runnable so the call can be run later against the stored
 * folder.
 */
package com.jallevia.launcher;

final class FolderCompleteRunnable implements Runnable {
    final Folder folder;

    @Override
    public final void run() {
        folder.completeRunnable();
    }

    FolderCompleteRunnable(Folder folder1) {
        folder = folder1;
    }
}
