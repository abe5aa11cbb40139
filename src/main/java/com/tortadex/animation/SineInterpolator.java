/*
 * Returns amplitude * sin(cycles * 2π * input + phase) + offset, a wave rather than a 0-to-1 ramp.
 * The constructors default to one cycle, unit amplitude, and no phase or offset.
 */
package com.tortadex.animation;

import android.view.animation.Interpolator;

public final class SineInterpolator implements Interpolator {
    private int cycles;
    private float amplitude;
    private float phase;
    private float offset;

    public SineInterpolator() {
        this.cycles = 1;
        this.amplitude = 1.0f;
        this.phase = 0.0f;
        this.offset = 0.0f;
    }

    public SineInterpolator(int waveCycle) {
        this.cycles = waveCycle;
        this.amplitude = 1.0f;
        this.phase = 0.0f;
        this.offset = 0.0f;
    }

    public SineInterpolator(int waveCycle, float amplitude, float phase, float offset) {
        this.cycles = waveCycle;
        this.amplitude = amplitude;
        this.phase = phase;
        this.offset = offset;
    }

    public final float getInterpolation(float input) {
        // Phase is in radians; with the defaults, input 0.25 gives 1, 0.75 gives -1, and both 0
        // and 1 give about 0.
        return (((float) Math.sin(((double) this.cycles) * 6.283185307179586d * ((double) input) + ((double) this.phase))) * this.amplitude) + this.offset;
    }
}
