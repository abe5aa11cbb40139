/*
 * Runs a set of live effects on a GLSurfaceView's render thread. setItem and setItems only mark
 * the effect list as changed. The next onDrawFrame builds a wrapper for each supported item,
 * releases the previous wrappers, sizes any new wrapper and updates each one with the last frame's
 * elapsed time. Frames are throttled to about 16 ms, and the measured time becomes the delta for
 * the next frame. Lifecycle, speed, parameter and touch calls go to every current wrapper.
 */
package com.tortadex;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.tortadex.parallax.ParallaxEffect;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class LiveEffectRenderer implements GLSurfaceView.Renderer {
    private Context mContext;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private float mDeltaTime;
    private long mLastTime;

    private float mFps;
    /**
     * Minimum frame time in milliseconds; a faster frame sleeps for the rest of it.
     */
    private int mFrameLength = 16;

    private ArrayList<LiveEffectWrapper> mEffects;
    private ArrayList<LiveEffectItem> mItems;

    private ArrayList<LiveEffectWrapper> mEffectsForDelete;

    /**
     * Starts true so the first frame builds effects from whatever items have been set.
     */
    private boolean mEffectChanged = true;

    /**
     * Parallax speeds are kept here so that a parallax effect built later starts with them.
     */
    private float mSpeedX = 1.0f;
    private float mSpeedY = 1.0f;

    public LiveEffectRenderer(Context context) {
        mContext = context;
    }

    /**
     * Returns the parallax effect of the first wrapper in list order that has one, or null if none
     * does.
     */
    private ParallaxEffect getParallaxEffect() {
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                ParallaxEffect parallaxEffect = effect.getParallaxEffect();
                if (parallaxEffect != null) {
                    return parallaxEffect;
                }
            }
        }
        return null;
    }

    public final void pauseEffects() {
        if (this.mEffects != null) {
            for (LiveEffectWrapper effect : this.mEffects) {
                effect.pause();
            }
        }
    }

    /**
     * Changes only the first parallax effect found right away; the stored value reaches parallax
     * effects built later.
     */
    public final void setSpeedX(float speedX) {
        mSpeedX = speedX;
        ParallaxEffect parallaxEffect = getParallaxEffect();
        if (parallaxEffect != null) {
            parallaxEffect.setSpeedX(speedX);
        }
    }

    public final void setSpeedY(float speedY) {
        mSpeedY = speedY;
        ParallaxEffect parallaxEffect = getParallaxEffect();
        if (parallaxEffect != null) {
            parallaxEffect.setSpeedY(speedY);
        }
    }

    public final void resumeEffects() {
        if (this.mEffects != null) {
            for (LiveEffectWrapper effect : this.mEffects) {
                effect.resume();
            }
        }
    }

    public final void stopEffects() {
        if (this.mEffects != null) {
            for (LiveEffectWrapper effect : this.mEffects) {
                effect.stop();
            }
        }
    }

    /**
     * Resetting the clock makes the next frame measure from now, so time spent stopped does not
     * become one large delta.
     */
    public final void restartEffects() {
        mLastTime = System.currentTimeMillis();

        if (this.mEffects != null) {
            for (LiveEffectWrapper effect : this.mEffects) {
                effect.restart();
            }
        }
    }

    /**
     * A null item clears the list, so the next frame tears down all effects and builds none.
     */
    public final void setItem(LiveEffectItem item) {
        ArrayList<LiveEffectItem> list = null;
        if (item != null) {
            list = new ArrayList<>();
            list.add(item);
        }
        setItems(list);
    }

    public final void setItems(ArrayList<LiveEffectItem> items) {
        mItems = items;
        mEffectChanged = true;
    }

    public final void setEffectParam(int param) {
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                effect.setParam(param);
            }
        }
    }

    /**
     * Calls destroy on every wrapper, whereas a rebuild calls release on old wrappers. It then
     * clears the items and drops the context.
     */
    public final void release() {
        mContext = null;
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                effect.destroy();
            }
            mEffects.clear();
            mEffects = null;
        }
    }

    public final void dispatchTouchEvent(MotionEvent event, int[] matrix) {
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                effect.onTouchEvent(event, matrix);
            }
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Building here keeps effect creation on the render thread, inside a frame.
        if (mEffectChanged) {
            // The old list is set aside and released only after the new list is built, later in
            // this same frame.
            mEffectsForDelete = mEffects;
            mEffects = null;
            if (mItems != null) {
                mEffects = new ArrayList<>();
                for (LiveEffectItem liveEffectItem : mItems) {
                    LiveEffectWrapper liveEffectWrapper = null;
                    // Only particle, wave, breath-light, background, parallax and pic-motion
                    // items get an effect; other item types are dropped.
                    if ((liveEffectItem instanceof ParticleItem) || (liveEffectItem instanceof PictureParticleItem)) {
                        // The code picks the effect class in LiveEffectWrapper: 0 particle, 1
                        // wave, 2 breath light, 9 background, 11 parallax, 13 pic motion.
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 0, liveEffectItem);
                    } else if (liveEffectItem instanceof WaveItem) {
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 1, liveEffectItem);
                    } else if (liveEffectItem instanceof BreathLightItem) {
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 2, liveEffectItem);
                    } else if (liveEffectItem instanceof BackgroundItem) {
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 9, liveEffectItem);
                    } else if (liveEffectItem instanceof ParallaxItem) {
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 11, liveEffectItem);
                        // New parallax effects start with the last speeds given to setSpeedX and
                        // setSpeedY.
                        liveEffectWrapper.getParallaxEffect().setSpeedX(mSpeedX);
                        liveEffectWrapper.getParallaxEffect().setSpeedY(mSpeedY);
                    } else if (liveEffectItem instanceof PicMotionItem) {
                        liveEffectWrapper = new LiveEffectWrapper(mContext, 13, liveEffectItem);
                    }
                    if (liveEffectWrapper != null) {
                        mEffects.add(liveEffectWrapper);
                    }
                }
            }
            mEffectChanged = false;
        }

        if (mEffectsForDelete != null) {
            for (LiveEffectWrapper effect : mEffectsForDelete) {
                effect.release();
            }
            mEffectsForDelete.clear();
            mEffectsForDelete = null;
        }

        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                // A wrapper built after onSurfaceChanged is not yet sized, so it is initialized
                // and resized here with the stored surface size.
                if (!effect.isSized()) {
                    effect.resize(mSurfaceWidth, mSurfaceHeight);
                }
                // The delta comes from the previous frame's timing and is 0 on the very first
                // frame.
                effect.setDeltaTime(mDeltaTime);
                effect.update();
            }
        }

        // Throttle to the target frame length and track the frame timing
        if (mLastTime != 0L) {
            long elapsed = System.currentTimeMillis() - mLastTime;
            int frameLength = mFrameLength;
            if (elapsed < frameLength) {
                try {
                    // Example: if 10 ms have elapsed, the thread sleeps 6 ms. Remeasured at 16 ms,
                    // that gives a delta of 0.016 s and 62.5 fps.
                    Thread.sleep(frameLength - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                elapsed = System.currentTimeMillis() - mLastTime;
            }
            float elapsedMillis = elapsed;
            mDeltaTime = elapsedMillis / 1000.0f;
            mFps = 1000.0f / elapsedMillis;
        }
        // The timestamp is taken after any sleep, so the next frame measures from the end of this
        // one.
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                // Existing wrappers are resized and marked as sized, so onDrawFrame will not
                // initialize them again.
                effect.applySize(width, height);
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
        // Only wrappers that exist when the surface is created are initialized here; later ones
        // are initialized through resize in onDrawFrame.
        if (mEffects != null) {
            for (LiveEffectWrapper effect : mEffects) {
                effect.initialize();
            }
        }
    }
}
