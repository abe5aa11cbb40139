/*
 * Finishes a state animation between two views: on end it calls Launcher.clearStateAnimation, then
 * reports an animated transition end to fromView and then to toView.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$81 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;
    
    Launcher$81(final Launcher launcher, final View fromView, final View toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        Launcher.clearStateAnimation(launcher);
        launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
