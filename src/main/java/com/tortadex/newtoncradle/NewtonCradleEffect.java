// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.newtoncradle;

import android.content.Context;
import android.opengl.GLES20;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * Five balls on strings: the outer ones swing in turn, each striking the row as a pendulum
 * (a half swing of about 0.7 s).
 */
public class NewtonCradleEffect extends LiveEffect {
    private static final int BALLS = 5;
    private GlCanvas canvas;
    private float time;

    public NewtonCradleEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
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
        float w = canvas.getWidth();
        // Sizes follow the width: on a 1080 px wide surface the balls have a radius of 67.5 px and
        // hang on 360 px strings.
        float radius = w / 16;
        float length = w / 3;
        // Pivots sit one string length above the middle, so the resting balls hang at mid-height.
        float topY = canvas.getHeight() / 2 - length;
        // Balls are 2 radii apart and touch; the row is centred, with the first pivot 4 radii left
        // of the centre.
        float left = w / 2 - radius * (BALLS - 1);
        // swing angle: the left ball swings out during the first half period, the right one the second
        float phase = (float) Math.sin(time * Math.PI / 0.7);
        // 0.6 rad, about 34 degrees, at the top of the swing.
        float maxAngle = 0.6f;
        for (int i = 0; i < BALLS; i++) {
            float angle = 0;
            // Only the end balls move, each only outward; the middle three stay at angle 0.
            if (i == 0 && phase < 0) angle = phase * maxAngle;
            if (i == BALLS - 1 && phase > 0) angle = phase * maxAngle;
            float pivotX = left + i * radius * 2;
            float bx = pivotX + (float) Math.sin(angle) * length;
            float by = topY + (float) Math.cos(angle) * length;
            canvas.draw(GLES20.GL_LINES, new float[]{pivotX, topY, bx, by}, 2, 0x99ffffff, 2);
            canvas.circle(bx, by, radius, 0xffc0c0c8);
        }
        // The top bar reaches one radius past each end ball and is 6 px tall, just above the
        // pivots.
        canvas.rect(left - radius * 2, topY - 6, left + radius * 2 * BALLS, topY, 0xffffffff);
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
