/*
 * Listens to a CleanToastView's animator, and when the animation ends or is cancelled, schedules
 * message 2 on that view's handler 1500 ms later; start and repeat events do nothing.
 */
package com.jallevia.notificationtoolbar;

import android.animation.Animator;

final class CleanToastAnimatorListener implements Animator.AnimatorListener {

    final CleanToastView view;

    CleanToastAnimatorListener(final CleanToastView view) {
        this.view = view;
    }


    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // End and cancel queue the same delayed message, so a cancelled animation still leads to
        // message 2 after 1.5 seconds.
        this.view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        this.view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationStart(final Animator animation) {

    }
}
