/*
 * Starts the state animation after toView's next draw, provided the captured AnimatorSet is still
 * launcher.mStateAnimation; otherwise it does nothing. It first reports the transition start to
 * fromView and then toView with the animated flag.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$88 implements Runnable
{
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final boolean animated;
    final AppsCustomizeTabHost toView;
    
    Launcher$88(final Launcher launcher, final AnimatorSet stateAnimation, final View fromView, final boolean animated, final AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
    }
    
    @Override
    public final void run() {
        if (launcher.mStateAnimation != stateAnimation) {
            return;
        }
        launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated, false);
        launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated, false);
        // The guard above ensures this is the captured set; LauncherAnimUtils defers its start
        // until toView next draws.
        LauncherAnimUtils.startAnimationAfterNextDraw(launcher.mStateAnimation, this.toView);
    }
}
