package com.jallevia.notificationtoolbar;

import android.view.animation.Animation;

/**
 * View-animation counterpart of CleanToastAnimatorListener: holds the toast for 1.5 s after it has
 * come in, then asks for the hide (message 2).
 */
final class EnterAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    EnterAnimationListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Sent at the end of the enter animation, so the 1.5 s count from when the toast is fully
        // in.
        this.view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
