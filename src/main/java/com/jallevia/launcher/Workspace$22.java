/*
 * Runnable that makes the captured view visible when it is non-null, then runs the optional
 * completion callback.
 */
package com.jallevia.launcher;

import android.view.View;

final class Workspace$22 implements Runnable {
    final Workspace workspace;
    final View view;
    final Runnable onComplete;

    Workspace$22(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        this.view = view;
        this.onComplete = runnable;
    }

    @Override
    public final void run() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        // The view is shown before onComplete runs, so the callback already sees it visible.
        if (this.onComplete != null) {
            this.onComplete.run();
        }
    }
}
