package com.tortadex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.tortadex.rgbLight.BreathLightItem;

/**
 * Shows live effects with a LiveEffectRenderer; the settings screens change the shown effect
 * through its controller, whose calls run on the GL thread.
 */
public class LiveEffectView extends GLSurfaceView {
    private final LiveEffectRenderer renderer;
    private final EffectController controller = new EffectController();
    private LiveEffectItem item;

    public LiveEffectView(Context context) {
        super(context);
        // Must be called before setRenderer.
        setEGLContextClientVersion(2);
        renderer = new LiveEffectRenderer(context);
        setRenderer(renderer);
    }

    public EffectController getEffectController() {
        return controller;
    }

    /** Shows the item's effect (null shows none). */
    public void setItem(final LiveEffectItem item) {
        this.item = item;
        // The field is set on the UI thread for the controller; the renderer only receives the
        // item on the GL thread.
        queueEvent(() -> renderer.setItem(item));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is copied because the original may be reused once this method returns. The
        // copy is recycled on the GL thread after use.
        final MotionEvent copy = MotionEvent.obtain(event);
        queueEvent(() -> {
            renderer.dispatchTouchEvent(copy, null);
            copy.recycle();
        });
        // Every touch is consumed.
        return true;
    }

    @Override
    public void onPause() {
        // Pausing the effects is queued before the view pauses; on resume the restart is queued
        // after the view resumes.
        queueEvent(renderer::pauseEffects);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        queueEvent(renderer::restartEffects);
    }

    /** Releases the effects; the view is not used afterwards. */
    public void release() {
        queueEvent(renderer::release);
    }

    /** Changes the settings of the shown effect. */
    public final class EffectController {
        /** A breath light item is shown again with the new light colour. */
        public void setLightParam(int lightParam) {
            if (item instanceof BreathLightItem) {
                // Only a breath light is rebuilt; for other effects the colour is ignored.
                setItem(new BreathLightItem(item.getName(), item.getTitle(), item.getIconRes(), lightParam));
            }
        }

        /** A ratio (0..1) is the tilt sensitivity of parallax layers, doubled. */
        public void setProgress(final float ratio) {
            queueEvent(() -> {
                // A ratio of 0.5 gives a speed of 1 on both axes.
                renderer.setSpeedX(ratio * 2);
                renderer.setSpeedY(ratio * 2);
            });
        }

        /** A whole number is the effect's own parameter (e.g. the light band's width). */
        public void setProgress(final int value) {
            queueEvent(() -> renderer.setEffectParam(value));
        }
    }
}
