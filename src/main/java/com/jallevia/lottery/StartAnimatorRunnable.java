/*
 * Wraps the start of an animator set as a Runnable; GoClickListener calls run() directly, so the
 * set starts at once on the calling thread, and a null set is skipped.
 */
package com.jallevia.lottery;

import android.animation.AnimatorSet;

final class StartAnimatorRunnable implements Runnable {

    final GoClickListener goClickListener;
    final AnimatorSet animatorSet;

    StartAnimatorRunnable(GoClickListener goClickListener, AnimatorSet animatorSet) {
        this.goClickListener = goClickListener;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
