/*
 * Keeps an AnimatedViewHolder's isAnimating flag in step with an Animator's lifecycle and switches
 * the target view's visibility and layer type around the run.
 */
package com.ixlevia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Start shows the view on a hardware layer; end hides it (GONE) and switches to a software
 * layer.
 */
final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final AnimatedViewHolder host;

    VisibilityAnimatorListener(AnimatedViewHolder animatedViewHolder) {
        this.host = animatedViewHolder;
    }

    /**
     * Only the flag is cleared on cancel; hiding the view and switching back to a software layer
     * happen only in onAnimationEnd.
     */
    public final void onAnimationCancel(Animator animator) {
        this.host.isAnimating = false;
    }

    public final void onAnimationEnd(Animator animator) {
        this.host.isAnimating = false;
        this.host.targetView.setVisibility(View.GONE);
        this.host.targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public final void onAnimationStart(Animator animator) {
        this.host.isAnimating = true;
        this.host.targetView.setVisibility(View.VISIBLE);
        this.host.targetView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
