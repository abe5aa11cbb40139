// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.finger;

import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * A ring spreads out from each touch, like a drop on water, and fades as it grows.
 */
public class FingerEffect extends LiveEffect {
    /**
     * At most 16 rings live at once; the seventeenth touch reuses the oldest slot.
     */
    private static final int MAX = 16;
    private static final float LIFE = 1.2f;
    private GlCanvas canvas;
    private final float[] x = new float[MAX];
    private final float[] y = new float[MAX];
    private final float[] age = new float[MAX];
    private int next;

    public FingerEffect(Context context) {
        // A slot whose age is LIFE counts as empty, so nothing is drawn before the first touch.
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
        // One buffer of 32 x, y pairs is reused for every ring's outline.
        float[] ring = new float[64];
        for (int i = 0; i < MAX; i++) {
            if (age[i] >= LIFE) continue;
            age[i] += deltaTime;
            // The radius grows from 20 px to 220 px over LIFE: at 0.6 s it is 20 + 0.5 * 200 =
            // 120.
            float radius = 20 + age[i] / LIFE * 200;
            for (int k = 0; k < 32; k++) {
                double a = Math.PI * 2 * k / 32;
                ring[k * 2] = x[i] + (float) Math.cos(a) * radius;
                ring[k * 2 + 1] = y[i] + (float) Math.sin(a) * radius;
            }
            // Alpha falls from 230 to 0; the max clamps it when age passes LIFE on the ring's last
            // frame.
            int alpha = (int) (230 * Math.max(0, 1 - age[i] / LIFE));
            canvas.draw(GLES20.GL_LINE_LOOP, ring, 32, (alpha << 24) | 0xffffff, 4);
        }
    }

    @Override
    public synchronized void onTouchEvent(MotionEvent event, int[] matrix) {
        // Only a finger going down starts a ring; moves and lifts are ignored.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return;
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
