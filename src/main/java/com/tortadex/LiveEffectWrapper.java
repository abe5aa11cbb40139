/*
 * Wraps one LiveEffect chosen by a numeric code and forwards lifecycle, timing, touch and drawing
 * calls to it. The calls are skipped when no effect is held. release and destroy both call through
 * and then drop the effect, so later calls do nothing. The wrapper also tracks whether the effect
 * has been sized, which the renderer checks to initialize and size a new wrapper once. Typed
 * accessors expose the parallax, breath-light and color-light effects.
 */
package com.tortadex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.particle.ParticleEffect;

public final class LiveEffectWrapper {
    private LiveEffect mEffect;
    /**
     * Holds the item's own getType(), not the code used to choose the effect class.
     */
    private int mEffectType;
    /**
     * Set by applySize and never cleared, so the renderer initializes a wrapper through resize at
     * most once.
     */
    private boolean mSized = false;

    public LiveEffectWrapper(Context context, int effectType, LiveEffectItem effectItem) {
        mEffectType = effectItem.getType();
        // Codes outside 0 to 13 leave mEffect null, so every forwarding method below does nothing.
        switch (effectType) {
            case 0:
                mEffect = new ParticleEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 1:
                mEffect = new com.tortadex.wave.WaveEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 2:
                mEffect = new com.tortadex.rgbLight.BreathLightEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 3:
                mEffect = new com.tortadex.rgbLight.ColorLightEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 4:
                mEffect = new com.tortadex.blooba.BloobaEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 5:
                // The bezier clock effect takes no item
                mEffect = new com.tortadex.bezierclock.BezierClockEffect();
                break;
            case 6:
                mEffect = new com.tortadex.footprint.FootprintEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 7:
                mEffect = new com.tortadex.newtoncradle.NewtonCradleEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 8:
                mEffect = new com.tortadex.gif.GifEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 9:
                mEffect = new BackgroundRenderer(context);
                mEffect.bindItem(effectItem);
                break;
            case 10:
                mEffect = new com.tortadex.finger.FingerEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 11:
                mEffect = new com.tortadex.parallax.ParallaxEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 12:
                mEffect = new com.tortadex.video.VideoEffect(context);
                mEffect.bindItem(effectItem);
                break;
            case 13:
                mEffect = new com.tortadex.picmotion.PicMotionEffect(context);
                mEffect.bindItem(effectItem);
                break;
        }
    }

    public final int getItemType() {
        return mEffectType;
    }

    public final void setDeltaTime(float time) {
        if (mEffect != null) {
            mEffect.setDeltaTime(time);
        }
    }

    public final void setParam(int param) {
        if (mEffect != null) {
            mEffect.setParam(param);
        }
    }

    public final void initialize() {
        if (mEffect != null) {
            mEffect.initialize();
        }
    }

    /**
     * Initialization comes before the first size, which the renderer relies on for wrappers built
     * after the surface exists.
     */
    public final void resize(int width, int height) {
        initialize();
        applySize(width, height);
    }

    public final void start() {
        if (mEffect != null) {
            mEffect.start();
        }
    }

    public final void update() {
        if (mEffect != null) {
            mEffect.update();
        }
    }

    public final void draw(Canvas canvas) {
        if (mEffect != null) {
            mEffect.draw(canvas);
        }
    }

    public final void onTouchEvent(MotionEvent event, int[] matrix) {
        if (mEffect != null) {
            mEffect.onTouchEvent(event, matrix);
        }
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (mEffect != null) {
            mEffect.setSurfaceHolder(surfaceHolder);
        }
    }

    public final void stop() {
        if (mEffect != null) {
            mEffect.stop();
        }
    }

    public final void pause() {
        if (mEffect != null) {
            mEffect.pause();
        }
    }

    public final void resume() {
        if (mEffect != null) {
            mEffect.resume();
        }
    }

    public final void restart() {
        if (mEffect != null) {
            mEffect.restart();
        }
    }

    /**
     * release and destroy call different hooks on the effect. After either one the wrapper is
     * empty, and a second call does nothing.
     */
    public final void release() {
        if (mEffect != null) {
            mEffect.release();
            mEffect = null;
        }
    }

    public final void destroy() {
        if (mEffect != null) {
            mEffect.destroy();
            mEffect = null;
        }
    }

    public final boolean isSized() {
        return mSized;
    }

    /**
     * The flag is set even when no effect is held, so the renderer does not retry.
     */
    public final void applySize(int width, int height) {
        if (mEffect != null) {
            mEffect.resize(width, height);
        }
        mSized = true;
    }

    /**
     * Null when the held effect is not a parallax effect or has been dropped; the renderer uses
     * this to apply speeds.
     */
    public final com.tortadex.parallax.ParallaxEffect getParallaxEffect() {
        if (mEffect instanceof com.tortadex.parallax.ParallaxEffect) {
            return (com.tortadex.parallax.ParallaxEffect) mEffect;
        }
        return null;
    }

    public final com.tortadex.rgbLight.BreathLightEffect getBreathLightEffect() {
        if (mEffect instanceof com.tortadex.rgbLight.BreathLightEffect) {
            return (com.tortadex.rgbLight.BreathLightEffect) mEffect;
        }
        return null;
    }

    public final com.tortadex.rgbLight.ColorLightEffect getColorLightEffect() {
        if (mEffect instanceof com.tortadex.rgbLight.ColorLightEffect) {
            return (com.tortadex.rgbLight.ColorLightEffect) mEffect;
        }
        return null;
    }

    /**
     * Null after release or destroy, or when the constructor's code matched no case.
     */
    public final LiveEffect getEffect() {
        return mEffect;
    }
}
