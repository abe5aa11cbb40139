/*
 * Does the same end-of-animation work as CleanToastFadeListener, but for a view Animation instead
 * of an Animator: it hides the CleanToastView's message, root layout and icon, then sends message
 * 3.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;
import android.view.animation.Animation;

final class CleanToastHideListener implements Animation.AnimationListener {

    final CleanToastView view;

    CleanToastHideListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

    /**
     * Animation.AnimationListener has no cancel callback, so end is the only place this work
     * happens.
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.view.messageView.setVisibility(View.INVISIBLE);
        this.view.rootLayout.setVisibility(View.INVISIBLE);
        this.view.iconView.setVisibility(View.INVISIBLE);
        this.view.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationStart(final Animation animation) {

    }
}
