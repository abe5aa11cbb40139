// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Draws the background item's picture covering the whole surface.
 */
public class BackgroundRenderer extends LiveEffect {
    private BackgroundItem item;
    private GlCanvas canvas;
    private int texture;
    private int bitmapWidth;
    private int bitmapHeight;

    public BackgroundRenderer(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        // Any item that is not a BackgroundItem throws ClassCastException.
        item = (BackgroundItem) liveEffectItem;
    }

    @Override
    public void initialize() {
        // A second call keeps the existing canvas and texture.
        if (canvas != null) return;
        canvas = new GlCanvas();
        // The picture is decoded at most about 2048 px per side. With no item or an unreadable
        // file, texture stays 0 and nothing is drawn.
        Bitmap bitmap = item != null ? GlCanvas.decode(item.getImagePath(), 2048) : null;
        if (bitmap != null) {
            texture = canvas.loadTexture(bitmap);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // After the upload the pixels live in the texture, so the bitmap is freed. Its size is
            // kept for cover.
            bitmap.recycle();
        }
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        // An offset of 0 and a scale of 1 centre the picture so it just covers the surface.
        if (canvas != null && texture != 0) canvas.cover(texture, bitmapWidth, bitmapHeight, 0, 0, 1f, 1f);
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        // A second call, or a call before initialize, does nothing.
        if (canvas == null) return;
        if (texture != 0) canvas.deleteTexture(texture);
        // Reset so update draws nothing until the next initialize.
        texture = 0;
        canvas.release();
        canvas = null;
    }
}
