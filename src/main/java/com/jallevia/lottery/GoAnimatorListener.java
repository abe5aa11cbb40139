/*
 * Runs when the go button's press animation finishes and launches the turntable spin that
 * GoClickListener prepared, reading the target angle and result flags it left on the activity.
 */
package com.jallevia.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

final class GoAnimatorListener extends AnimatorListenerAdapter {

    final GoClickListener goClickListener;

    GoAnimatorListener(GoClickListener goClickListener) {
        this.goClickListener = goClickListener;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Restores the button to its normal size so that a cancelled press animation does not
        // leave it distorted.
        goClickListener.activity.goButton.setScaleY(1);
        goClickListener.activity.goButton.setScaleX(1);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (goClickListener.activity.turntableAnimator != null) {
            // Spins from 0 to the angle chosen on tap, such as 1260 degrees for box 2, taking two
            // seconds per pass.
            goClickListener.activity.turntableAnimator.setFloatValues(0, goClickListener.activity.targetRotation);
            goClickListener.activity.turntableAnimator.setDuration(2000);

            // Theme and wallpaper results repeat at constant speed so SpinAnimatorListener can
            // stop the wheel at a repeat once the preview has loaded; other results make one
            // slowing pass.
            if (goClickListener.activity.isThemeResult || goClickListener.activity.isWallpaperResult) {
                goClickListener.activity.turntableAnimator.setInterpolator(new LinearInterpolator());
                goClickListener.activity.turntableAnimator.setRepeatCount(3);
            } else {
                goClickListener.activity.turntableAnimator.setInterpolator(new DecelerateInterpolator());
                goClickListener.activity.turntableAnimator.setRepeatCount(0);
            }

            goClickListener.activity.turntableAnimator.start();
        }
    }
}
