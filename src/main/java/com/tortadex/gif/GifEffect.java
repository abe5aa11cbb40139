// Plain stand-in for an effect of LiveEffectRenderer: its GL drawing is not rebuilt; this draws a
// simple likeness of it (below) with GlCanvas so the effects can be chosen and shown.
package com.tortadex.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import com.tortadex.BackgroundItem;
import com.tortadex.GlCanvas;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * Plays an animated GIF (the background item's picture file) covering the surface: each frame is
 * drawn into a bitmap and uploaded as the texture.
 */
public class GifEffect extends LiveEffect {
    private String path;
    private GlCanvas canvas;
    private Movie movie;
    private Bitmap frame;
    private Canvas frameCanvas;
    private int texture;
    private float time;

    public GifEffect(Context context) {
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        if (liveEffectItem instanceof BackgroundItem) path = ((BackgroundItem) liveEffectItem).getImagePath();
    }

    @Override
    public void initialize() {
        // Runs once per canvas; destroy clears the canvas, so a later initialize decodes the file
        // again.
        if (canvas != null) return;
        canvas = new GlCanvas();
        movie = path != null ? Movie.decodeFile(path) : null;
        // With no movie or an empty size, texture stays 0 and update draws nothing.
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frame);
            texture = canvas.loadTexture(frame);
        }
    }

    @Override
    public void resize(int width, int height) {
        canvas.setSize(width, height);
    }

    @Override
    public void update() {
        if (canvas == null || texture == 0) return;
        time += deltaTime;
        // A GIF with no duration loops as if it lasted 1000 ms, which keeps the modulo below from
        // dividing by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Elapsed time wraps into the loop: at 2.5 s, a 1000 ms GIF shows its frame at 500 ms.
        movie.setTime((int) (time * 1000) % duration);
        // Cleared first so that the transparent parts of a frame don't keep the previous frame's
        // pixels.
        frame.eraseColor(0);
        movie.draw(frameCanvas, 0, 0);
        canvas.updateTexture(texture, frame);
        canvas.cover(texture, frame.getWidth(), frame.getHeight(), 0, 0, 1f, 1f);
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (canvas == null) return;
        // The texture is deleted through the canvas before that canvas is released.
        if (texture != 0) canvas.deleteTexture(texture);
        texture = 0;
        if (frame != null) frame.recycle();
        frame = null;
        canvas.release();
        canvas = null;
    }
}
