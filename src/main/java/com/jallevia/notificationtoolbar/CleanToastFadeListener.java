/*
 * Animator listener that, once the animation ends, hides a CleanToastView's message, root layout
 * and icon and then posts message 3 to the view's handler; cancel, start and repeat do nothing.
 */
package com.jallevia.notificationtoolbar;

import android.animation.Animator;
import android.view.View;

final class CleanToastFadeListener implements Animator.AnimatorListener {

    final CleanToastView view;

    CleanToastFadeListener(final CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.view.messageView.setVisibility(View.INVISIBLE);
        this.view.rootLayout.setVisibility(View.INVISIBLE);
        this.view.iconView.setVisibility(View.INVISIBLE);
        // Message 3 goes out at once, and only after all three views are INVISIBLE; a cancelled
        // animation never sends it.
        this.view.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {

    }

    @Override
    public final void onAnimationStart(final Animator animation) {

    }
}
