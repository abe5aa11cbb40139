// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.picmotion;

import android.content.Context;
import android.graphics.Bitmap;

import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * The item's picture slowly zooming in and out and panning (a cycle of 20 s at speed 1).
 */
public class PicMotionEffect extends LiveEffect {
    private PicMotionItem item;
    private GlCanvas canvas;
    private int texture;
    private int bitmapWidth;
    private int bitmapHeight;
    private float time;

    public PicMotionEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        item = (PicMotionItem) liveEffectItem;
    }

    @Override
    public void initialize() {
        if (canvas != null) return;
        canvas = new GlCanvas();
        // With no item or an undecodable picture, texture stays 0 and update draws nothing.
        Bitmap bitmap = item != null ? GlCanvas.decode(item.getImagePath(), 2048) : null;
        if (bitmap != null) {
            texture = canvas.loadTexture(bitmap);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            bitmap.recycle();
        }
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null || texture == 0) return;
        // Speed scales elapsed time: speed 2 runs a cycle in 10 s, and 0 freezes the picture.
        time += deltaTime * (item != null ? item.getSpeed() : 1f);
        double a = time * Math.PI * 2 / 20;
        // The zoom swings between 1.0 and 1.2 around 1.1.
        float scale = 1.1f + 0.1f * (float) Math.sin(a);
        // The pan reaches 4% of the width and 3% of the height; the cos and sin of one angle trace
        // an ellipse.
        canvas.cover(texture, bitmapWidth, bitmapHeight, canvas.getWidth() * 0.04f * (float) Math.cos(a),
                canvas.getHeight() * 0.03f * (float) Math.sin(a), scale, 1f);
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (canvas == null) return;
        if (texture != 0) canvas.deleteTexture(texture);
        texture = 0;
        canvas.release();
        canvas = null;
    }
}
