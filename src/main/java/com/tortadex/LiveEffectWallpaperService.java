package com.tortadex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.prefs.AppPreferences;
import com.tortadex.rgbLight.BreathLightItem;

/**
 * The live wallpaper of the effects: shows the effect chosen in LiveEffectSettingActivity (kept in
 * AppPreferences) with a LiveEffectRenderer, drawn by a GLSurfaceView on the wallpaper's surface.
 * The choice is read again each time the wallpaper becomes visible.
 */
public class LiveEffectWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new EffectEngine();
    }

    /** The chosen effect among those of the setting screen (with its light colour), or null. */
    static LiveEffectItem chosenItem(Context context) {
        String name = AppPreferences.getLiveWallpaperName(context);
        // The list is built fresh on each call, so a parallax choice resolves only while pictures
        // are stored.
        for (LiveEffectItem item : LiveEffectSettingActivity.createItems(context)) {
            if (!item.getName().equals(name)) continue;
            if (item instanceof BreathLightItem) {
                // The stored colour wins; the item's own colour is the fallback when none is
                // stored.
                int light = context.getSharedPreferences(LiveEffectSettingActivity.PREF, MODE_PRIVATE)
                        .getInt("light_param", ((BreathLightItem) item).getLightParam());
                return new BreathLightItem(item.getName(), item.getTitle(), item.getIconRes(), light);
            }
            return item;
        }
        // Returns null when the stored name matches no item, and the renderer then shows no
        // effect.
        return null;
    }

    final class EffectEngine extends Engine {
        final LiveEffectRenderer renderer = new LiveEffectRenderer(LiveEffectWallpaperService.this);
        private EngineSurfaceView view;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no onTouchEvent calls.
            setTouchEventsEnabled(true);
            view = new EngineSurfaceView();
            // Must come before setRenderer.
            view.setEGLContextClientVersion(2);
            view.setRenderer(renderer);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // the renderer only takes the item here and builds its effect on the GL thread
                renderer.setItem(chosenItem(LiveEffectWallpaperService.this));
                view.onResume();
                // The restart is queued after onResume so it runs on a running GL thread.
                view.queueEvent(renderer::restartEffects);
            } else {
                // Pausing is queued before the view pauses.
                view.queueEvent(renderer::pauseEffects);
                view.onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The event is copied because the original may be reused after this returns; the copy
            // is recycled on the GL thread.
            final MotionEvent copy = MotionEvent.obtain(event);
            view.queueEvent(() -> {
                renderer.dispatchTouchEvent(copy, null);
                copy.recycle();
            });
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Release is queued first, then detach ends the GL thread.
            view.queueEvent(renderer::release);
            view.detach();
        }

        /** A GLSurfaceView that draws on the wallpaper's surface instead of a window's. */
        final class EngineSurfaceView extends GLSurfaceView {
            EngineSurfaceView() {
                super(LiveEffectWallpaperService.this);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView registers its surface callback through getHolder in its
                // constructor, so returning the engine's holder routes the wallpaper's surface
                // events to it.
                return getSurfaceHolder();
            }

            /** Ends the GL thread. */
            void detach() {
                // In GLSurfaceView, onDetachedFromWindow is what stops the GL thread.
                onDetachedFromWindow();
            }
        }
    }
}
