/*
 * Implements Animator2 by forwarding each call to one framework ValueAnimator it owns. That
 * animator runs for 200 ms until setDuration changes it.
 */
package com.ixlevia.anim;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * The animation on the framework's ValueAnimator (API 12 and later).
 */
final class FrameworkAnimator extends AnimationCompat.Animator2 {
    private final ValueAnimator mAnimator = new ValueAnimator();

    FrameworkAnimator() {
        mAnimator.setDuration(200);
    }

    @Override
    public void cancel() {
        mAnimator.cancel();
    }

    @Override
    public float getValue() {
        // getAnimatedValue returns a boxed Float once setValues has given it float values, and the
        // cast unboxes it.
        return (float) mAnimator.getAnimatedValue();
    }

    @Override
    public void setDuration(int duration) {
        mAnimator.setDuration(duration);
    }

    @Override
    public void setFrameListener(final FrameListener listener) {
        // Earlier listeners are dropped first, so at most one frame listener is attached. Passing
        // null only removes them.
        mAnimator.removeAllUpdateListeners();
        if (listener != null) {
            mAnimator.addUpdateListener(animation -> listener.onFrame());
        }
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
    }

    @Override
    public void setValues(float from, float to) {
        mAnimator.setFloatValues(from, to);
    }

    @Override
    public void start() {
        mAnimator.start();
    }
}
