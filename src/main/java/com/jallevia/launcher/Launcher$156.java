/*
 * Once its animation ends, this listener tears down a blur view. It drops the view's background
 * drawable and its weak drag-view reference, then removes the view from the launcher's drag layer.
 * Cancel, repeat and start do nothing.
 */
package com.jallevia.launcher;

import android.animation.Animator;

import com.jallevia.launcher.blur.LauncherRootBlurView;

final class Launcher$156 implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    Launcher$156(Launcher launcher2, LauncherRootBlurView launcherRootBlurView) {
        this.launcher = launcher2;
        this.view = launcherRootBlurView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The drawable and the drag-view reference are released before the view is detached from
        // mDragLayer.
        this.view.setBackgroundDrawable(null);
        this.view.mDragViewWeak = null;
        this.launcher.mDragLayer.removeView(this.view);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
