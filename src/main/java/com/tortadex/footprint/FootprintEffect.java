// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.footprint;

import android.content.Context;
import android.view.MotionEvent;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * Leaves a dot wherever the finger goes on the screen; each dot fades out over two seconds.
 */
public class FootprintEffect extends LiveEffect {
    /**
     * Up to 64 dots live at once; older ones are overwritten in turn.
     */
    private static final int MAX = 64;
    private static final float LIFE = 2f;
    private GlCanvas canvas;
    private final float[] x = new float[MAX];
    private final float[] y = new float[MAX];
    private final float[] age = new float[MAX];
    private int next;

    public FootprintEffect(Context context) {
        // An age of LIFE marks a slot empty, so no dot shows at start.
        java.util.Arrays.fill(age, LIFE);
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
    public synchronized void update() {
        if (canvas == null) return;
        for (int i = 0; i < MAX; i++) {
            if (age[i] >= LIFE) continue;
            age[i] += deltaTime;
            // Alpha goes from 200 down to 0 over LIFE: at 1 s it is 100.
            int alpha = (int) (200 * Math.max(0, 1 - age[i] / LIFE));
            canvas.circle(x[i], y[i], 18, (alpha << 24) | 0xffffff);
        }
    }

    @Override
    public synchronized void onTouchEvent(MotionEvent event, int[] matrix) {
        // Every touch event, moves included, leaves a dot, so a drag soon cycles through all 64
        // slots.
        x[next] = event.getX();
        y[next] = event.getY();
        age[next] = 0;
        next = (next + 1) % MAX;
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
