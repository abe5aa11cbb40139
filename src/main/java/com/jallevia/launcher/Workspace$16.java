package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener that shows the hotseat view when the animation starts. It hides the view again at the
 * end only when stateIsOverview was true at construction.
 */
final class Workspace$16 extends AnimatorListenerAdapter {
    final Workspace workspace;
    final boolean stateIsOverview;
    final View hotseat;

    Workspace$16(Workspace workspace, boolean stateIsOverview, View view) {
        this.workspace = workspace;
        this.stateIsOverview = stateIsOverview;
        this.hotseat = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.stateIsOverview) {
            // INVISIBLE rather than GONE, so the hotseat keeps its layout space.
            this.hotseat.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.hotseat.setVisibility(View.VISIBLE);
    }
}
