package com.jallevia.launcher;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;

/** A pager whose page snaps end with a small overshoot, like the workspace's. */
public abstract class SmoothPagedView extends PagedView {

    public SmoothPagedView(Context context) {
        this(context, null);
    }

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Overshoots the end value a little and settles back, as a bounce. */
    public static class OvershootInterpolator implements TimeInterpolator {
        private static final float DEFAULT_TENSION = 1.3f;
        private final float mTension;

        public OvershootInterpolator() {
            mTension = DEFAULT_TENSION;
        }

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // The curve runs from 0 at t=0 to 1 at t=1. With tension 1.3 it peaks near 1.06 at
            // about t=0.62, then settles back.
            return t * t * ((mTension + 1) * t + mTension) + 1.0f;
        }
    }
}
