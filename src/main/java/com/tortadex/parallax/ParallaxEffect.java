/*
 * Draws the bound item's picture layers as textures, each shifted every frame against the latest
 * gravity reading, so that layers further front move more. bindItem must come before initialize,
 * which loads the layers from their paths and registers this effect with the gravity sensor.
 * resize must come after initialize because it uses the canvas. onGravityChanged writes the two
 * gravity fields and update reads them. destroy, which release also calls, unregisters the
 * listener and frees the textures and the canvas.
 */
package com.tortadex.parallax;

import android.content.Context;
import android.graphics.Bitmap;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;
import com.tortadex.gravity.GravitySensor;

/**
 * The item's picture layers, each shifted against the device's tilt (from the gravity sensor):
 * the front layer most, scaled by the speeds set for x and y.
 */
public class ParallaxEffect extends LiveEffect implements GravitySensor.GravityListener {
    private final Context context;
    private ParallaxItem item;
    private GlCanvas canvas;
    private int[] textures;
    private int[] sizes;
    /**
     * Written by onGravityChanged and read by update; volatile makes a write from the callback's
     * thread visible to the frame that follows.
     */
    private volatile float gravityX;
    private volatile float gravityY;
    private float speedX = 1f;
    private float speedY = 1f;

    public ParallaxEffect(Context context) {
        this.context = context;
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        item = (ParallaxItem) liveEffectItem;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    @Override
    public void onGravityChanged(float[] gravityValues) {
        gravityX = gravityValues[0];
        gravityY = gravityValues[1];
    }

    @Override
    public void initialize() {
        if (canvas != null) return;
        canvas = new GlCanvas();
        // With no item or no paths there are no layers, so update draws nothing.
        String[] paths = item != null && item.getLayerPaths() != null ? item.getLayerPaths() : new String[0];
        textures = new int[paths.length];
        // Layer i keeps its width at 2i and its height at 2i+1; a layer that fails to decode keeps
        // texture 0 and is skipped in update.
        sizes = new int[paths.length * 2];
        for (int i = 0; i < paths.length; i++) {
            Bitmap bitmap = GlCanvas.decode(paths[i], 2048);
            if (bitmap == null) continue;
            textures[i] = canvas.loadTexture(bitmap);
            sizes[i * 2] = bitmap.getWidth();
            sizes[i * 2 + 1] = bitmap.getHeight();
            bitmap.recycle();
        }
        if (context != null) GravitySensor.getInstance(context).addListener(this);
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null) return;
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == 0) continue;
            // gravity is about -9.8..9.8 per axis; the layer i of n moves up to (i + 1) * 8 px per unit
            float depth = (i + 1) * 8f;
            // Example at speed 1 with gravityX 2: layer 0 shifts -16 px and layer 1 shifts -32 px,
            // so the front layer moves furthest.
            canvas.cover(textures[i], sizes[i * 2], sizes[i * 2 + 1], -gravityX * depth * speedX,
                    gravityY * depth * speedY, 1.1f, 1f);
        }
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        // Unregisters before the canvas check, so the listener is removed even when no canvas was
        // built.
        if (context != null) GravitySensor.getInstance(context).removeListener(this);
        if (canvas == null) return;
        for (int t : textures) if (t != 0) canvas.deleteTexture(t);
        canvas.release();
        canvas = null;
    }
}
