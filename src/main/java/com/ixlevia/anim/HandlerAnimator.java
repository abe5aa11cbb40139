/*
 * Animator for older releases that runs on a Handler bound to the main looper. start records the
 * uptime, defaults the interpolator to AccelerateDecelerateInterpolator and posts
 * FrameStepRunnable. That runnable writes progress on each tick and reposts itself while running
 * is true. getValue blends the two stored values by the current progress, and cancel stops the
 * loop by clearing running and removing the queued tick.
 */
package com.ixlevia.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HandlerAnimator extends AnimationCompat.Animator2 {
    /**
     * One static handler on the main looper, so every instance's frames run on the UI thread,
     * whichever thread called start.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    private final int[] intValues = new int[2];
    Interpolator interpolator;
    AnimationCompat.Animator2.FrameListener frameListener;
    int currentRepeat = 0;
    /**
     * Duration in milliseconds; FrameStepRunnable divides by it, so a duration of 0 makes the
     * fraction infinite or NaN.
     */
    int duration = 200;
    final Runnable frameRunnable = new FrameStepRunnable(this);
    /**
     * The interpolated fraction written by FrameStepRunnable; it stays 0 until the first tick.
     */
    float progress;
    int repeatCount = 0;
    boolean running;
    long startTime;
    private final float[] values = new float[2];
    AnimationCompat.Animator2.UpdateListener updateListener;

    HandlerAnimator() {
    }

    @Override
    public final void cancel() {
        this.running = false;
        // Removing the pending callback stops the tick that is already queued, and clearing
        // running keeps a tick that is already executing from posting again.
        handler.removeCallbacks(this.frameRunnable);
    }

    @Override
    public final float getValue() {
        float[] fArr = this.values;
        // Blends values[0] and values[1] through MathUtils.lerp using the latest progress, so it
        // changes only when a frame tick runs.
        return MathUtils.lerp(fArr[0], fArr[1], this.progress);
    }

    @Override
    public final void setDuration(int i) {
        this.duration = i;
    }

    @Override
    public final void setFrameListener(AnimationCompat.Animator2.FrameListener listener) {
        this.frameListener = listener;
    }

    @Override
    public final void setInterpolator(Interpolator interpolator2) {
        this.interpolator = interpolator2;
    }

    @Override
    public final void setValues(float f, float f2) {
        float[] fArr = this.values;
        fArr[0] = f;
        fArr[1] = f2;
    }

    @Override
    public final void start() {
        // A call while already running is ignored, so it neither restarts nor resets the start
        // time.
        if (!this.running) {
            if (this.interpolator == null) {
                // The default applies only when no interpolator has been set, so one set
                // beforehand takes precedence.
                this.interpolator = new AccelerateDecelerateInterpolator();
            }
            this.startTime = SystemClock.uptimeMillis();
            this.running = true;
            handler.postDelayed(this.frameRunnable, 10);
        }
    }
}
