// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.blooba;

import android.content.Context;
import android.view.MotionEvent;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

import java.util.Random;

/**
 * Soft coloured bubbles bouncing off the screen edges; a touch adds speed away from the finger.
 */
public class BloobaEffect extends LiveEffect {
    private static final int COUNT = 8;
    private static final int[] COLORS = {0x80ff5a7a, 0x805ac8ff, 0x80ffd35a, 0x807aff5a};
    private final Random random = new Random();
    private GlCanvas canvas;
    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] vx = new float[COUNT];
    private final float[] vy = new float[COUNT];
    private final float[] r = new float[COUNT];

    public BloobaEffect(Context context) {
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
        // Each resize places all bubbles again at random.
        canvas.setSize(width, height);
        for (int i = 0; i < COUNT; i++) {
            // Radius is 6% to 14% of the width.
            r[i] = width * (0.06f + random.nextFloat() * 0.08f);
            // Centres start at least one radius inside each edge.
            x[i] = r[i] + random.nextFloat() * (width - 2 * r[i]);
            y[i] = r[i] + random.nextFloat() * (height - 2 * r[i]);
            // (-0.5..0.5) × 200 gives a speed of -100..100 on each axis.
            vx[i] = (random.nextFloat() - 0.5f) * 200f;
            vy[i] = (random.nextFloat() - 0.5f) * 200f;
        }
    }

    @Override
    public void update() {
        if (canvas == null) return;
        for (int i = 0; i < COUNT; i++) {
            x[i] += vx[i] * deltaTime;
            y[i] += vy[i] * deltaTime;
            // Past an edge the velocity flips sign; the position is not pulled back inside.
            if (x[i] < r[i] || x[i] > canvas.getWidth() - r[i]) vx[i] = -vx[i];
            if (y[i] < r[i] || y[i] > canvas.getHeight() - r[i]) vy[i] = -vy[i];
            // Colours repeat every four bubbles.
            canvas.circle(x[i], y[i], r[i], COLORS[i % COLORS.length]);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event, int[] matrix) {
        for (int i = 0; i < COUNT; i++) {
            // Every touch event, moves included, adds 60 on each axis away from the finger. Speeds
            // keep growing with repeated touches, and an axis at exactly the finger's position
            // gets nothing.
            vx[i] += Math.signum(x[i] - event.getX()) * 60f;
            vy[i] += Math.signum(y[i] - event.getY()) * 60f;
        }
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
