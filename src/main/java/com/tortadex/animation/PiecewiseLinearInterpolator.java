/*
 * Produces a trapezoid pulse: the output climbs linearly from 0 to 1 over [0, rampIn], holds at 1,
 * then falls linearly back to 0 over [rampOut, 1].
 */
package com.tortadex.animation;

import android.view.animation.Interpolator;

public final class PiecewiseLinearInterpolator implements Interpolator {

    private float rampInFraction;
    private float rampOutFraction;

    public PiecewiseLinearInterpolator(float rampInFraction) {
        // Clamped to [0, 0.5] and mirrored, so 0.2 gives ramps over [0, 0.2] and [0.8, 1].
        this.rampInFraction = Math.min(Math.max(rampInFraction, 0.0f), 0.5f);
        this.rampOutFraction = 1.0f - this.rampInFraction;
    }

    public PiecewiseLinearInterpolator(float rampInFraction, float rampOutFraction) {
        // Sorts the pair before clamping to [0, 1], so swapped arguments still give rampIn <=
        // rampOut.
        this.rampInFraction = Math.min(Math.max(Math.min(rampInFraction, rampOutFraction), 0.0f), 1.0f);
        this.rampOutFraction = Math.min(Math.max(Math.max(rampInFraction, rampOutFraction), 0.0f), 1.0f);
    }

    public final float getInterpolation(float input) {
        // The positive-width checks stop a zero-width ramp from dividing by zero.
        if (input <= this.rampInFraction && this.rampInFraction > 0.0f) {
            return (1.0f / this.rampInFraction) * input;
        }
        if (input >= this.rampOutFraction && this.rampOutFraction < 1.0f) {
            return (1.0f / (this.rampOutFraction - 1.0f)) * input + (1.0f / (1.0f - this.rampOutFraction));
        }
        return 1.0f;
    }
}
