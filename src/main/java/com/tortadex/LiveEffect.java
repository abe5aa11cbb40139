/*
 * Base type for an animated effect driven by the renderer. Subclasses must implement initialize,
 * resize and destroy; the lifecycle, update, draw, touch and parameter hooks do nothing by
 * default.
 */
package com.tortadex;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class LiveEffect {

    /**
     * Seconds since the previous frame, set through LiveEffectWrapper from the renderer's frame
     * timing.
     */
    protected float deltaTime;

    public final void setDeltaTime(final float deltaTime) {
        this.deltaTime = deltaTime;
    }

    public void bindItem(final LiveEffectItem liveEffectItem) {
    }

    public void setParam(int param) {
    }

    public abstract void initialize();

    public void pause() {
    }

    public void stop() {
    }

    public void start() {
    }

    public void resume() {
    }

    public void restart() {
    }

    public abstract void resize(int width, int height);

    public void update() {
    }

    public void draw(final Canvas canvas) {
    }

    public void onTouchEvent(final MotionEvent motionEvent, final int[] matrix) {
    }

    public void release() {
    }

    public abstract void destroy();

    public void setSurfaceHolder(SurfaceHolder holder) {
    }
}
