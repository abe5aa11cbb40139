/*
 * Draws an analog clock each frame with GlCanvas: twelve line marks on a ring, then hour, minute
 * and second hands whose angles come from the current time, with each smaller unit carried into
 * the larger so every hand moves smoothly.
 */
package com.tortadex.bezierclock;

import android.opengl.GLES20;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;

import java.util.Calendar;

/**
 * An analog clock in the middle of the screen: a dial of twelve marks and hands that move
 * smoothly with the time of day.
 */
public class BezierClockEffect extends LiveEffect {
    private GlCanvas canvas;

    @Override
    public void initialize() {
        if (canvas == null) canvas = new GlCanvas();
    }

    @Override
    public void resize(int width, int height) {
        // Assumes initialize ran first; canvas is null before it and after destroy.
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null) return;
        float cx = canvas.getWidth() / 2;
        float cy = canvas.getHeight() / 2;
        // Example: on 1080 by 1920, cx is 540 and the radius is 324.
        float radius = Math.min(cx, cy) * 0.6f;
        float[] marks = new float[48];
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * 2 * i / 12;
            // Sine for x and minus cosine for y put turn 0 at the smallest y; each mark runs from
            // 0.9 to 1 of the radius, four floats per mark, 24 points in all.
            marks[i * 4] = cx + (float) Math.sin(a) * radius * 0.9f;
            marks[i * 4 + 1] = cy - (float) Math.cos(a) * radius * 0.9f;
            marks[i * 4 + 2] = cx + (float) Math.sin(a) * radius;
            marks[i * 4 + 3] = cy - (float) Math.cos(a) * radius;
        }
        canvas.draw(GLES20.GL_LINES, marks, 24, 0xccffffff, 4);
        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND) + now.get(Calendar.MILLISECOND) / 1000f;
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        // HOUR runs from 0 to 11; at 3:30:00 hours is 3.5, a turn of about 0.29.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        hand(cx, cy, hours / 12f, radius * 0.5f, 0xffffffff, 8);
        hand(cx, cy, minutes / 60f, radius * 0.75f, 0xffffffff, 5);
        hand(cx, cy, seconds / 60f, radius * 0.85f, 0xffff5050, 2);
    }

    private void hand(float cx, float cy, float turn, float length, int color, float width) {
        double a = Math.PI * 2 * turn;
        canvas.draw(GLES20.GL_LINES, new float[]{cx, cy, cx + (float) Math.sin(a) * length,
                cy - (float) Math.cos(a) * length}, 2, color, width);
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
