package com.ixlevia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Start shows the view on a hardware layer (2); end hides it (8, GONE) and switches to a software
 * layer (1).
 */
final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final AnimatedViewHolder host;

    VisibilityAnimatorListener(AnimatedViewHolder animatedViewHolder) {
        this.host = animatedViewHolder;
    }

    /**
     * Cancel only clears the flag, so visibility and layer type stay as they were.
     */
    public final void onAnimationCancel(Animator animator) {
        this.host.isAnimating = false;
    }

    public final void onAnimationEnd(Animator animator) {
        this.host.isAnimating = false;
        this.host.targetView.setVisibility(View.GONE);
        this.host.targetView.setLayerType(1, null);
    }

    public final void onAnimationStart(Animator animator) {
        this.host.isAnimating = true;
        this.host.targetView.setVisibility(View.VISIBLE);
        this.host.targetView.setLayerType(2, null);
    }
}
