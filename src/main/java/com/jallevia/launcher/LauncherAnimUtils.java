/*
 * Builds the home screen's animators through thin wrappers over the platform factories. It can
 * also hold back an animator's start until its view has drawn once more, using a one-shot draw
 * listener that removes itself.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewTreeObserver;

/** Animators of the home screen, made in one place. */
public class LauncherAnimUtils {

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static ObjectAnimator ofFloat(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    /** Starts {@code animator} once {@code view} has been drawn, so its first frame is laid out. */
    public static void startAnimationAfterNextDraw(final Animator animator, final View view) {
        // A view with no window or no layout has no drawn frame to wait for, so the animator
        // starts at once.
        if (!view.isAttachedToWindow() || !view.isLaidOut()) {
            animator.start();
            return;
        }
        // The one-element array lets the anonymous listener reach its own reference, so it can
        // remove itself later.
        final ViewTreeObserver.OnDrawListener[] listener = new ViewTreeObserver.OnDrawListener[1];
        listener[0] = new ViewTreeObserver.OnDrawListener() {
            private boolean mStarted;

            @Override
            public void onDraw() {
                // onDraw can fire on several frames before the posted start runs; the flag lets
                // only the first one schedule it.
                if (mStarted) return;
                mStarted = true;
                // The start and the removal are posted, not done here, because the platform
                // forbids removing a draw listener while draws are being dispatched.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                        view.getViewTreeObserver().removeOnDrawListener(listener[0]);
                    }
                });
            }
        };
        view.getViewTreeObserver().addOnDrawListener(listener[0]);
        // Invalidating requests a frame, so onDraw fires even when nothing else would redraw the
        // view.
        view.invalidate();
    }
}
