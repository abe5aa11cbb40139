/*
 * Clears a ViewAnimationTracker's activeAnimation when that same animation ends, so the tracker no
 * longer reports a finished animation as active; start and repeat events do nothing.
 */
package com.ixlevia;

import android.view.animation.Animation;

final class TrackerAnimationListener implements Animation.AnimationListener {
    final ViewAnimationTracker tracker;

    TrackerAnimationListener(ViewAnimationTracker viewAnimationTracker) {
        this.tracker = viewAnimationTracker;
    }

    public final void onAnimationEnd(Animation animation) {
        // Identity check: if another animation has since become active, the end of this one leaves
        // that newer value alone.
        if (this.tracker.activeAnimation == animation) {
            this.tracker.activeAnimation = null;
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
