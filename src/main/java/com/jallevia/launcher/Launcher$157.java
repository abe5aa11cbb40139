/*
 * When the animation ends, this listener removes a blur view from the launcher's drag layer. First
 * it clears the view's background drawable and its weak drag-view reference. Cancel, repeat and
 * start callbacks do nothing.
 */
package com.jallevia.launcher;

import android.animation.Animator;

import com.jallevia.launcher.blur.LauncherRootBlurView;

final class Launcher$157 implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    Launcher$157(Launcher launcher2, LauncherRootBlurView launcherRootBlurView) {
        this.launcher = launcher2;
        this.view = launcherRootBlurView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both references are dropped before removeView, so the view holds neither once it leaves
        // the layer.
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
