package com.jallevia.launcher;

import android.animation.ValueAnimator;

/**
 * An update listener that gets the animation's progress as two weights: the old state's
 * (1 - t) and the new state's (t).
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects a float animator (such as one from ofFloat); any other value type fails this
        // cast. For example, t = 0.25 gives the weights 0.75 and 0.25.
        float t = (Float) animation.getAnimatedValue();
        onAnimationUpdate(1f - t, t);
    }

    abstract void onAnimationUpdate(float oldWeight, float newWeight);
}
