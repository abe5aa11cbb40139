package com.ixlevia;

import android.animation.Animator;
import android.view.View;

/**
 * A view with the animation that shows it and then hides it: while the animation runs the view is
 * visible on a hardware layer, and it is hidden when the animation ends.
 */
public final class AnimatedViewHolder {
    final View targetView;
    /**
     * Nothing in this class writes this field; isAnimating() reports what the package sets.
     */
    boolean isAnimating;

    public AnimatedViewHolder(View targetView) {
        this.targetView = targetView;
    }

    /** Runs the animation (already targeting the view) with the show-then-hide listener. */
    public void animate(Animator animator) {
        // A listener is added on each call, so reusing one Animator stacks listeners.
        animator.addListener(new VisibilityAnimatorListener(this));
        animator.start();
    }

    public boolean isAnimating() {
        return isAnimating;
    }
}
