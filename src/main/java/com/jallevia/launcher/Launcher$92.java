/*
 * Starts the state animation after toView's next draw, provided the captured AnimatorSet is still
 * launcher.mStateAnimation; otherwise it does nothing. It first sets the zoom pivots on toView and
 * then reports the transition start to fromView and toView with the animated flag.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$92 implements Runnable
{
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final AppsCustomizeTabHost toView;
    final float scale;
    final View fromView;
    final boolean animated;
    
    Launcher$92(final Launcher launcher, final AnimatorSet stateAnimation, final AppsCustomizeTabHost toView, final float scale, final View fromView, final boolean animated) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.toView = toView;
        this.scale = scale;
        this.fromView = fromView;
        this.animated = animated;
    }
    
    @Override
    public final void run() {
        if (launcher.mStateAnimation != stateAnimation) {
            return;
        }
        // The pivots are set before the start callbacks and the deferred start, so the animation
        // uses them from its first frame.
        Launcher.setPivotsForZoom(this.toView);
        launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated, false);
        launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated, false);
        // LauncherAnimUtils defers the start of the guarded, matching set until toView next draws.
        LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, this.toView);
    }
}
