package com.jallevia.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a height animation of a sidebar card: a collapsed view is hidden, an expanded one gets
 * back its natural height.
 */
final class HeightAnimatorListener extends AnimatorListenerAdapter {
    final BlurConstraintLayoutWidget widget;
    final View view;

    HeightAnimatorListener(BlurConstraintLayoutWidget widget, View view) {
        this.widget = widget;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // State 0 means the card collapsed. The view is hidden and held at height 0 so it takes no
        // space in the layout.
        if (widget.animationState == 0) {
            view.setVisibility(View.GONE);
            lp.height = 0;
        } else {
            // The height goes back to WRAP_CONTENT rather than the last animated pixel value, so
            // the view can still follow later content changes.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(lp);
    }
}
