/*
 * Maps an input in [0, 1] onto a polyline through evenly spaced keyframe values, and can shape
 * each segment with its own Interpolator. setValues, called from the constructor, spreads the key
 * times across [0, 1] and makes one interpolator slot per segment. The setters fill those slots,
 * and getInterpolation finds the segment holding the clamped input and blends that segment's two
 * end values.
 */
package com.tortadex.animation;

import android.view.animation.Interpolator;

public final class KeyframeInterpolator implements Interpolator {

    private float[] values;
    private float[] keyTimes;
    private Interpolator[] interpolators;
    /**
     * Width of one segment in input time, 1/(n-1) for n values.
     */
    private float interval;

    public KeyframeInterpolator(float... values) {
        setValues(values);
    }

    private void setValues(float[] values) {
        this.values = values;
        // With fewer than two values the arrays stay null; getInterpolation then returns 0 or the
        // single value without reading them, and the setters do nothing.
        if (this.values != null && this.values.length > 1) {
            this.keyTimes = new float[this.values.length];
            this.interpolators = new Interpolator[this.values.length - 1];
            this.interval = 1 / (float) (this.values.length - 1);
            for (int i = 0; i < this.values.length; i++) {
                this.keyTimes[i] = i * this.interval;
            }
        }
    }

    public final void setAllInterpolators(Interpolator interpolator) {
        if (this.interpolators != null) {
            for (int i = 0; i < this.interpolators.length; i++) {
                this.interpolators[i] = interpolator;
            }
        }
    }

    public final void setInterpolatorAt(Interpolator interpolator, int position) {
        if (this.interpolators != null && position >= 0 && position < this.interpolators.length) {
            this.interpolators[position] = interpolator;
        }
    }

    public final float getInterpolation(float input) {
        if (this.values != null && this.values.length != 0) {
            int i;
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
            float startTime = this.keyTimes[i];
            float scaledTime = 0.0f;
            float start = 0.0f;
            float end = 0.0f;
            // Local progress within the segment, 0 at its start key and 1 at its end; with values
            // {0, 10, 4} the key times are 0, 0.5 and 1, and input 0.75 lands in segment 1 with
            // fraction 0.5.
            float fraction = (time - startTime) / this.interval;
            // An empty slot keeps the fraction linear, while a set one reshapes it; a shaped
            // result above 1 or below 0 overshoots the segment's values.
            if (this.interpolators[i] != null) {
                start = this.values[i];
                float interpolated = this.interpolators[i].getInterpolation(fraction);
                end = this.values[i + 1];
                scaledTime = this.values[i];
                fraction = interpolated;
            } else {
                start = this.values[i];
                end = this.values[i + 1];
                scaledTime = this.values[i];
            }
            // scaledTime equals start, so this is start + fraction * (end - start); in the example
            // above, 10 + 0.5 * (4 - 10) = 7.
            return start + (fraction * (end - scaledTime));
        }
        return 0.0f;
    }
}
