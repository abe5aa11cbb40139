/*
 * Keeps a list of animations, each paired with an int array, and a weak reference to one view they
 * run on. Every added animation gets the same shared listener, which clears activeAnimation when
 * that animation ends. setView moves the tracker to another view: it first stops any tracked
 * animation still attached to the old view, then resets the reference and the current and active
 * animation fields before it stores the new view.
 */
package com.ixlevia;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ViewAnimationTracker {
    private final ArrayList<TrackedAnimation> animations = new ArrayList<>();
    Animation activeAnimation = null;
    private TrackedAnimation currentAnimation = null;
    private Animation.AnimationListener listener = new TrackerAnimationListener(this);
    /**
     * Held weakly so the tracker does not keep a detached view alive; getView returns null once
     * the view is collected.
     */
    private WeakReference<View> viewRef;

    static final class TrackedAnimation {
        final Animation animation;
        final int[] frames;

        private TrackedAnimation(int[] iArr, Animation animation2) {
            this.frames = iArr;
            this.animation = animation2;
        }

        TrackedAnimation(int[] iArr, Animation animation2, byte b) {
            this(iArr, animation2);
        }
    }

    ViewAnimationTracker() {
    }

    private View getView() {
        WeakReference<View> weakReference = this.viewRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * setAnimationListener replaces any listener already on the animation, so the tracker's
     * listener is the only one that gets its callbacks.
     */
    public final void addAnimation(int[] iArr, Animation animation2) {
        TrackedAnimation trackedAnimation = new TrackedAnimation(iArr, animation2, (byte) 0);
        animation2.setAnimationListener(this.listener);
        this.animations.add(trackedAnimation);
    }

    final void setView(View view) {
        View currentView = getView();
        // Passing the view already held returns early, so its running animations are left
        // untouched.
        if (currentView == view) {
            return;
        }
        if (currentView != null) {
            View view2 = getView();
            int size = this.animations.size();
            for (int i = 0; i < size; i++) {
                Animation animation2 = this.animations.get(i).animation;
                // Only clears the view's animation when it is one of the tracked ones; an
                // unrelated animation on the view keeps running.
                if (view2.getAnimation() == animation2) {
                    view2.clearAnimation();
                }
            }
            this.viewRef = null;
            this.currentAnimation = null;
            this.activeAnimation = null;
        }
        // A null view only detaches; viewRef then stays null until a non-null view is set.
        if (view != null) {
            this.viewRef = new WeakReference<>(view);
        }
    }
}
