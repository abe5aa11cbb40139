/*
 * Gives piecewise-constant output. The input is clamped to [0, 1] and matched to one of the evenly
 * spaced segments that setValues lays out. That segment's start value is returned, with no
 * blending toward the next value.
 */
package com.tortadex.animation;

import android.view.animation.Interpolator;

public final class StepInterpolator implements Interpolator {
    private float[] values;
    private float[] keyTimes;
    private float interval;

    public StepInterpolator(float... values) {
        setValues(values);
    }

    private void setValues(float[] values) {
        this.values = values;
        // With fewer than two values keyTimes stays null, and getInterpolation never reads it
        // because it returns early for zero or one value.
        if (this.values != null && this.values.length > 1) {
            this.keyTimes = new float[this.values.length];
            this.interval = 1 / (float) (this.values.length - 1);
            for (int i = 0; i < this.values.length; i++) {
                this.keyTimes[i] = i * this.interval;
            }
        }
    }

    public final float getInterpolation(float input) {
        int i;
        if (this.values == null || this.values.length == 0) {
            return 0.0f;
        }
        int valueSize = this.values.length;
        if (valueSize == 1) {
            return this.values[0];
        }
        float time = Math.max(0, Math.min(input, 1));
        int endIndex = valueSize - 1;
        boolean found = false;
        int index = 0;
        while (true) {
            if (index >= endIndex) {
                break;
            }
            if (time == this.keyTimes[index]) {
                found = true;
                break;
            }
            i = index + 1;
            if (time == this.keyTimes[i]) {
                found = true;
                break;
            } else if (time > this.keyTimes[index] && time < this.keyTimes[i]) {
                found = true;
                break;
            } else {
                index = i;
            }
        }
        i = found ? index : 0;
        // With values {0, 10, 4} the key times are 0, 0.5 and 1; input 0.75 falls between 0.5 and
        // 1, so index 1 yields 10.
        return this.values[i];
    }
}
