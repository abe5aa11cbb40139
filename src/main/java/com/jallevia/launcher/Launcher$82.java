/*
 * Starts a prepared state animation, but only while it is still launcher.mStateAnimation; if
 * another animation has replaced it, the run does nothing. Before starting, it reports the
 * transition start to fromView and then toView and moves focus to toView.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$82 implements Runnable
{
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final View toView;
    
    Launcher$82(final Launcher launcher, final AnimatorSet stateAnimation, final View fromView, final View toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.toView = toView;
    }
    
    @Override
    public final void run() {
        if (launcher.mStateAnimation != stateAnimation) {
            return;
        }
        launcher.dispatchOnLauncherTransitionStart(this.fromView, true, false);
        launcher.dispatchOnLauncherTransitionStart(this.toView, true, false);
        this.toView.requestFocus();
        this.stateAnimation.start();
    }
}
