/*
 * Passes each frame's animated float to both views as a transition step, fromView first.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$86 implements ValueAnimator.AnimatorUpdateListener
{
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    
    Launcher$86(final Launcher launcher, final View fromView, final AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // A null animator throws a RuntimeException instead of being skipped.
        if (valueAnimator == null) {
            throw new RuntimeException("animation is null");
        }
        // The value is passed on unchanged, so both views step by exactly what the animator
        // produced.
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, floatValue);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, floatValue);
    }
}
