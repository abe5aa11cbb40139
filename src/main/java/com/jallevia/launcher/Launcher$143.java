/*
 * Animator listener that calls Launcher.clearPositioning on the launcher when the animation ends.
 * Start, repeat and cancel keep the adapter's empty defaults.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$143 extends AnimatorListenerAdapter {
    final Launcher launcher;

    Launcher$143(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Launcher.clearPositioning(this.launcher);
    }
}
