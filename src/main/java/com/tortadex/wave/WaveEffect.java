// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.wave;

import android.content.Context;
import android.opengl.GLES20;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * Three translucent sine waves of the item's colour rolling along the bottom of the screen.
 */
public class WaveEffect extends LiveEffect {
    private static final int SEGMENTS = 48;
    private WaveItem item;
    private GlCanvas canvas;
    private float time;

    public WaveEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        item = (WaveItem) liveEffectItem;
    }

    @Override
    public void initialize() {
        // The canvas is kept across repeated initialize calls.
        if (canvas == null) canvas = new GlCanvas();
    }

    @Override
    public void resize(int width, int height) {
        // initialize must have run first, or canvas is null here.
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null) return;
        time += deltaTime;
        int color = item != null ? item.getColor() : 0xff3f8fff;
        float amplitude = item != null ? item.getAmplitude() : 40f;
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        for (int wave = 0; wave < 3; wave++) {
            // a strip of (surface point, bottom point) pairs filled under the wave
            float[] xy = new float[(SEGMENTS + 1) * 4];
            // Baselines step up by one amplitude: with a height of 1000 and an amplitude of 40,
            // they are at 920, 880 and 840.
            float base = h - amplitude * (2 + wave);
            for (int i = 0; i <= SEGMENTS; i++) {
                float px = w * i / SEGMENTS;
                // Wave 0 spans one period across the width, wave 1 1.5 and wave 2 two periods,
                // each moving faster than the last.
                float py = base + amplitude * (float) Math.sin(px / w * 6.28f * (1 + wave * 0.5f) + time * (1.5f + wave));
                xy[i * 4] = px;
                xy[i * 4 + 1] = py;
                xy[i * 4 + 2] = px;
                xy[i * 4 + 3] = h;
            }
            // With an opaque colour, the waves' alpha is 127, 85 and 42. The >>> keeps the alpha
            // byte from turning negative.
            int alpha = ((color >>> 24) * (3 - wave) / 6) << 24;
            // 49 points each give a surface and a bottom vertex, 98 in all.
            canvas.draw(GLES20.GL_TRIANGLE_STRIP, xy, (SEGMENTS + 1) * 2, (color & 0xffffff) | alpha, 1);
        }
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        // Once canvas is null, update does nothing and a second destroy is harmless.
        if (canvas != null) canvas.release();
        canvas = null;
    }
}
