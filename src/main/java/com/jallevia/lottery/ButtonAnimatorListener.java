package com.jallevia.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Repeats the GO button's pulse a second after each one, until a spin starts (which cancels it) or
 * no spins are left.
 */
final class ButtonAnimatorListener extends AnimatorListenerAdapter {
    final LotteryActivity activity;
    private boolean cancelled;

    ButtonAnimatorListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Reset on each start, so an earlier cancel doesn't stop this run from repeating.
        cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // An Animator also calls onAnimationEnd after a cancel; this flag keeps that end from
        // scheduling another pulse.
        cancelled = true;
        // Puts the button back to full size in case it was cancelled mid-pulse.
        activity.goButton.setScaleX(1);
        activity.goButton.setScaleY(1);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled && !activity.isSpinning && activity.spinNum > 0) {
            // pendingTask checks the state again when it runs a second later.
            activity.handler.postDelayed(activity.pendingTask, 1000);
        }
    }
}
