package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Animator listener that detaches the control center panel from the drag layer once its animation
 * stops, whether it finished or was cancelled.
 */
final class Launcher$5$2 extends AnimatorListenerAdapter {
    final Launcher$5 outer;
    /**
     * Panel captured when the listener is built; this is the view removed from mDragLayer.
     */
    final ControlCenterPanel controlCenterPanel;

    Launcher$5$2(final Launcher$5 outer, final ControlCenterPanel controlCenterPanel) {
        this.outer = outer;
        this.controlCenterPanel = controlCenterPanel;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // A cancelled animator also calls onAnimationEnd afterwards, so removeView runs twice, and
        // ViewGroup ignores a view that is no longer its child.
        this.outer.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.outer.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }
}
