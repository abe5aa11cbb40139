/*
 * Times and finishes a transition into an AppsCustomizeTabHost. At start it records the time and
 * makes toView visible, untranslated and in front of its siblings. At end it reports the
 * transition end to both views with the given animated flag, hides the search drop target bar if
 * one exists and clears the launcher's state animation.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$87 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final View fromView;
    final boolean animated;
    /**
     * Set in onAnimationStart and read in onAnimationEnd, so the elapsed time is only meaningful
     * when start ran first.
     */
    long startTime;
    
    Launcher$87(final Launcher launcher, final AppsCustomizeTabHost toView, final View fromView, final boolean animated) {
        this.launcher = launcher;
        this.toView = toView;
        this.fromView = fromView;
        this.animated = animated;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        if (launcher.mSearchDropTargetBar != null) {
            launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.clearStateAnimation(launcher);
        new StringBuilder("show allapps anim cost ").append(System.currentTimeMillis() - this.startTime);
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        this.startTime = System.currentTimeMillis();
        // Zero translation makes toView appear at its laid-out position, whatever offset earlier
        // animations left on it.
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        this.toView.setVisibility(View.VISIBLE);
        this.toView.bringToFront();
    }
}
