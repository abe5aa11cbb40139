/*
 * Finishes a state animation: it hides fromView, reports the transition end to both views, runs
 * the optional completion runnable, calls Launcher.resetStateToWorkspace and updates the
 * apps-customize content's current page scroll, in that order.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$83 extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;
    
    Launcher$83(final Launcher launcher, final View fromView, final View toView, final Runnable onCompleteRunnable) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // fromView is set GONE before the end callbacks run, so they see it already hidden.
        this.fromView.setVisibility(View.GONE);
        launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        // A null completion runnable is skipped; the state reset and scroll update still run.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        Launcher.resetStateToWorkspace(launcher);
        launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
    }
}
