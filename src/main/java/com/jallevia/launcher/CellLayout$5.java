package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Chains animations: when the animation this listens to ends, the held set starts, so the two play
 * one after the other rather than together.
 */
final class CellLayout$5 extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final AnimatorSet animatorBigset;

    CellLayout$5(CellLayout cellLayout, AnimatorSet animatorset) {
        super();
        this.cellLayout = cellLayout;
        animatorBigset = animatorset;
    }

    public final void onAnimationEnd(Animator animator) {
        if (animatorBigset != null)
            animatorBigset.start();
        super.onAnimationEnd(animator);
    }
}
