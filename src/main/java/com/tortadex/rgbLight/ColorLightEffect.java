// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.rgbLight;

import android.content.Context;
import android.graphics.Color;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * A band of light along the screen edges running through all hues; setParam sets the seconds per
 * round of colours.
 */
public class ColorLightEffect extends LiveEffect {
    private GlCanvas canvas;
    private float period = 6f;
    private float time;

    public ColorLightEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
    }

    @Override
    public void setParam(int param) {
        // At least one second per round of colours; lower params become 1.
        period = Math.max(1, param);
    }

    @Override
    public void initialize() {
        if (canvas == null) canvas = new GlCanvas();
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null) return;
        time += deltaTime;
        // Hue in degrees: with a 6 s period, 1.5 s in gives 90.
        float hue = (time / period * 360f) % 360f;
        // Full saturation and value; the band here is always 12 px wide.
        BreathLightEffect.drawEdges(canvas, Color.HSVToColor(new float[]{hue, 1f, 1f}), 12f);
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (canvas != null) canvas.release();
        canvas = null;
    }
}
