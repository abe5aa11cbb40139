package com.tortadex.wave;

import com.tortadex.LiveEffectItem;

/**
 * Waves running along the bottom of the screen: colour and height in px.
 */
public class WaveItem extends LiveEffectItem {
    private final int color;
    private final float amplitude;

    public WaveItem(String name, String title, int iconRes, int color, float amplitude) {
        super(name, title, iconRes, 1);
        this.color = color;
        // Amplitude sets both the wave height and the spacing between the waves' baselines.
        this.amplitude = amplitude;
    }

    public int getColor() {
        return color;
    }

    public float getAmplitude() {
        return amplitude;
    }
}
