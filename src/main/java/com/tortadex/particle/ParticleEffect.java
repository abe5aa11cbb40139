// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

import java.util.Random;

/**
 * Particles (dots, or the item's pictures) drifting across the screen with a slight sway; a touch
 * blows the nearby ones away.
 */
public class ParticleEffect extends LiveEffect {
    private final Random random = new Random();
    private ParticleItem item;
    private GlCanvas canvas;
    /**
     * The x position in px of each particle, with y and the sway phase in radians alongside; sized
     * in initialize and filled in resize.
     */
    private float[] x;
    private float[] y;
    private float[] phase;
    private int[] textures;
    /**
     * Holds 1 for each picture that loaded; update draws picture i % n only when its entry is
     * above 0.
     */
    private int[] pictureSizes;
    private float time;

    public ParticleEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        item = (ParticleItem) liveEffectItem;
    }

    @Override
    public void initialize() {
        if (canvas != null) return;
        canvas = new GlCanvas();
        // Uses 60 particles when no item is bound; an item count below 1 still gives one particle.
        int count = item != null ? Math.max(1, item.getCount()) : 60;
        x = new float[count];
        y = new float[count];
        phase = new float[count];
        if (item instanceof PictureParticleItem && ((PictureParticleItem) item).getPicturePaths() != null) {
            String[] paths = ((PictureParticleItem) item).getPicturePaths();
            textures = new int[paths.length];
            pictureSizes = new int[paths.length];
            for (int i = 0; i < paths.length; i++) {
                Bitmap bitmap = GlCanvas.decode(paths[i], 128);
                if (bitmap != null) {
                    textures[i] = canvas.loadTexture(bitmap);
                    pictureSizes[i] = 1;
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
        // Every resize scatters all particles at random over the new size; this needs the arrays
        // from initialize, so resize must follow it.
        for (int i = 0; i < x.length; i++) {
            x[i] = random.nextFloat() * width;
            y[i] = random.nextFloat() * height;
            phase[i] = random.nextFloat() * 6.28f;
        }
    }

    @Override
    public void update() {
        if (canvas == null) return;
        time += deltaTime;
        float speed = item != null ? item.getSpeed() : 80f;
        float size = item != null ? item.getSize() : 12f;
        boolean rise = item instanceof PictureParticleItem && ((PictureParticleItem) item).getStyle() == 1;
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        float[] points = new float[x.length * 2];
        for (int i = 0; i < x.length; i++) {
            // Speed varies by index in five steps, from 0.6 of the item speed at i % 5 = 0 to 1.0
            // at 4. Example: at speed 80 and 1/60 s, particle 2 moves 80 / 60 * 0.8 ≈ 1.07 px,
            // upward when the style is 1.
            y[i] += (rise ? -1 : 1) * speed * deltaTime * (0.6f + 0.4f * (i % 5) / 4f);
            // Sideways sway of up to 20 px/s, offset for each particle by its own phase.
            x[i] += (float) Math.sin(time + phase[i]) * 20f * deltaTime;
            // A particle that passes an edge by more than size reappears past the opposite edge,
            // so the count on screen stays steady.
            if (y[i] > h + size) y[i] = -size;
            if (y[i] < -size) y[i] = h + size;
            if (x[i] < -size) x[i] = w + size;
            if (x[i] > w + size) x[i] = -size;
            points[i * 2] = x[i];
            points[i * 2 + 1] = y[i];
            // Pictures are used in turn: particle i shows picture i % n as a square 2 * size on a
            // side.
            if (textures != null && textures.length > 0 && pictureSizes[i % textures.length] > 0) {
                canvas.image(textures[i % textures.length], x[i] - size, y[i] - size, x[i] + size, y[i] + size, 1f);
            }
        }
        // Dots are drawn only when no picture array exists, so an item with a picture array never
        // draws dots.
        if (textures == null) {
            canvas.draw(GLES20.GL_POINTS, points, x.length, item != null ? item.getColor() : 0xccffffff, size);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event, int[] matrix) {
        // Touches that arrive before initialize are ignored.
        if (x == null) return;
        for (int i = 0; i < x.length; i++) {
            float dx = x[i] - event.getX();
            float dy = y[i] - event.getY();
            // Particles within 150 px are pushed straight away from the touch by half of (150 -
            // d); at d = 50 the push is 50 px. The d > 0 test keeps the division from dividing by
            // zero.
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d < 150 && d > 0) {
                x[i] += dx / d * (150 - d) * 0.5f;
                y[i] += dy / d * (150 - d) * 0.5f;
            }
        }
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (canvas == null) return;
        if (textures != null) for (int t : textures) if (t != 0) canvas.deleteTexture(t);
        canvas.release();
        canvas = null;
    }
}
