package com.ixlevia.anim;

import android.view.animation.Interpolator;

/**
 * A value animation that runs on the framework's ValueAnimator where there is one and on a
 * Handler's frames before API 12; {@link Factory} picks the implementation.
 */
public final class AnimationCompat {
    /** Makes an animation with the implementation that fits the device. */
    public interface Factory {
        AnimationCompat create();
    }

    /** What each implementation offers. */
    public abstract static class Animator2 {
        /** Told at each frame; getValue gives the frame's value. */
        public interface FrameListener {
            void onFrame();
        }

        /** Told of the animation's progress between repeats. */
        public interface UpdateListener {
        }

        public abstract void cancel();

        public abstract float getValue();

        public abstract void setDuration(int duration);

        public abstract void setFrameListener(FrameListener listener);

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void setValues(float from, float to);

        public abstract void start();
    }

    /**
     * Every call is passed on to the implementation that the Factory chose.
     */
    private final Animator2 mAnimator;

    public AnimationCompat(Animator2 animator) {
        mAnimator = animator;
    }

    /** Animates from one value to the other over the duration, telling the listener at each frame. */
    public void start(float from, float to, int duration, Animator2.FrameListener listener) {
        // Values, duration and listener are set before start, so the first frame already uses
        // them.
        mAnimator.setValues(from, to);
        mAnimator.setDuration(duration);
        mAnimator.setFrameListener(listener);
        mAnimator.start();
    }

    public float getValue() {
        // The current frame's value from the implementation.
        return mAnimator.getValue();
    }

    public void cancel() {
        mAnimator.cancel();
    }
}
