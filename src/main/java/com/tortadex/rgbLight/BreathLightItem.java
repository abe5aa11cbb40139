package com.tortadex.rgbLight;

import com.tortadex.LiveEffectItem;

/**
 * A light along the screen edges that fades in and out; the light param is its ARGB colour.
 */
public class BreathLightItem extends LiveEffectItem {
    private final int lightParam;

    public BreathLightItem(String name, String title, int iconRes, int lightParam) {
        // The colour is ARGB; its alpha is the brightest the light gets.
        super(name, title, iconRes, 2);
        this.lightParam = lightParam;
    }

    public int getLightParam() {
        return lightParam;
    }
}
