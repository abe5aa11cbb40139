/*
 * Performs one frame of a HandlerAnimator. It turns the time since startTime into a fraction of
 * the duration, passes it through the interpolator if one is set, stores it as progress and tells
 * the frame listener. When a period has elapsed it either stops or, for a repeat count of -1,
 * starts the next period. While the animator is still running it posts itself again 10 ms later.
 */
package com.ixlevia.anim;

import android.os.SystemClock;

final class FrameStepRunnable implements Runnable {
    final HandlerAnimator animator;

    FrameStepRunnable(HandlerAnimator handlerAnimator) {
        this.animator = handlerAnimator;
    }

    public final void run() {
        float uptimeMillis;
        if (this.animator.running) {
            // For example, a startTime of 1000, now 1100 and a duration of 200 give 0.5. The
            // fraction is not clamped, so a late frame can pass 1.
            uptimeMillis = ((float) (SystemClock.uptimeMillis() - this.animator.startTime)) / ((float) this.animator.duration);
            if (this.animator.interpolator != null) {
                uptimeMillis = this.animator.interpolator.getInterpolation(uptimeMillis);
            }
            this.animator.progress = uptimeMillis;
            if (this.animator.frameListener != null) {
                this.animator.frameListener.onFrame();
            }
            if (SystemClock.uptimeMillis() >= this.animator.startTime + ((long) this.animator.duration)) {
                // A repeat count of -1 keeps the animation running
                if (this.animator.repeatCount >= this.animator.currentRepeat && this.animator.repeatCount != -1) {
                    this.animator.running = false;
                } else {
                    HandlerAnimator handlerAnimator = this.animator;
                    handlerAnimator.currentRepeat++;
                    HandlerAnimator handlerAnimator2 = this.animator;
                    // Moves the start forward by one whole period, so the next fraction starts
                    // again near 0; for example, a start of 1000 with a duration of 200 becomes
                    // 1200.
                    handlerAnimator2.startTime = (((long) handlerAnimator2.duration) + this.animator.startTime) | 0;
                    AnimationCompat.Animator2.UpdateListener updateListener = this.animator.updateListener;
                }
            }
        }
        // Checked again after the end test, so the frame that stops the animation posts no further
        // tick.
        if (this.animator.running) {
            HandlerAnimator.handler.postDelayed(this.animator.frameRunnable, 10);
        }
    }
}
