/*
 * Starts launcher.mStateAnimation only while it is still the AnimatorSet captured at creation, so
 * a replaced animation makes the run do nothing. The second check covers a captured set that was
 * itself null.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;

final class Launcher$85 implements Runnable
{
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    
    Launcher$85(final Launcher launcher, final AnimatorSet stateAnimation) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
    }
    
    @Override
    public final void run() {
        if (launcher.mStateAnimation != stateAnimation) {
            return;
        }
        if (launcher.mStateAnimation != null) {
            launcher.mStateAnimation.start();
        }
    }
}
