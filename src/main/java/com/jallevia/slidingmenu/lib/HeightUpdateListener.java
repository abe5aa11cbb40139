/*
 * Sets the view's layout height to each value an int ValueAnimator produces, so the card's expand
 * and collapse animation resizes the view frame by frame.
 */
package com.jallevia.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies each animated height to the view that a sidebar card expands or collapses.
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BlurConstraintLayoutWidget widget;
    final View view;
    final int fullHeight;

    HeightUpdateListener(BlurConstraintLayoutWidget widget, View view, int fullHeight) {
        this.widget = widget;
        this.view = view;
        this.fullHeight = fullHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Caps the height at fullHeight: with fullHeight 500, an animated value of 520 is applied
        // as 500. The cast assumes an int animator.
        lp.height = Math.min(fullHeight, (Integer) animation.getAnimatedValue());
        view.setLayoutParams(lp);
    }
}
