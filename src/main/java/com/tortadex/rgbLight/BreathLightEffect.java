// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.rgbLight;

import android.content.Context;
import android.opengl.GLES20;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * A band of light along the screen edges in the light param's colour, fading in and out every
 * three seconds; setParam changes the band's width in px.
 */
public class BreathLightEffect extends LiveEffect {
    private GlCanvas canvas;
    /**
     * The default ARGB colour, until bindItem or setLightParam replaces it.
     */
    private int lightParam = 0xff00e5ff;
    private float width = 12f;
    private float time;

    public BreathLightEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        if (liveEffectItem instanceof BreathLightItem) lightParam = ((BreathLightItem) liveEffectItem).getLightParam();
    }

    public void setLightParam(int lightParam) {
        this.lightParam = lightParam;
    }

    @Override
    public void setParam(int param) {
        // The width is at least 1 px; a zero or negative param becomes 1.
        width = Math.max(1, param);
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
        // The level runs from 0 to 1 and back every 3 s (6.28 is about 2π); it is 0.5 at the
        // start.
        float level = 0.5f + 0.5f * (float) Math.sin(time * 6.28f / 3f);
        // Only the alpha breathes; the unsigned shift keeps it in 0..255 even when the top bit is
        // set.
        int alpha = (int) ((lightParam >>> 24) * level);
        drawEdges(canvas, (lightParam & 0xffffff) | (alpha << 24), width);
    }

    /** Outlines the surface with a line of the colour and width. */
    static void drawEdges(GlCanvas canvas, int color, float width) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        // The line is inset by half its width, so its full thickness stays on the surface.
        float d = width / 2;
        canvas.draw(GLES20.GL_LINE_LOOP, new float[]{d, d, w - d, d, w - d, h - d, d, h - d}, 4, color, width);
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
