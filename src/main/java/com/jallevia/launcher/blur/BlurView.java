/*
 * Shows a rounded-corner panel whose background is a BlurDrawable from the launcher's
 * BlurWallpaperProvider. The view keeps that drawable informed of where the view sits, through
 * setPositionX and setPositionY. Position updates come from two paths: a scroll listener
 * registered only while attached, and the setTranslationX/setTranslationY overrides. Both paths
 * share lastTranslationY. draw clips everything to a rounded rectangle of mCircleRadius.
 */
package com.jallevia.launcher.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.PathUtils;

public class BlurView extends View {

    private final Rect mRect = new Rect();
    BlurDrawable mBlurDrawable;
    int[] mLocation = new int[2];
    /**
     * Last x sent to setPositionX. It starts at -1, so the first real screen x is forwarded unless
     * it is also -1.
     */
    private int translationX = -1;
    float lastTranslationY = -1;
    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    private int mCircleRadius = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            // Only a Launcher context gets a drawable here; otherwise mBlurDrawable stays null,
            // the background is cleared, and createBlurDrawable must supply one later. The 3 is
            // passed as createDrawable's color argument.
            mBlurDrawable = ((Launcher) context).mBlurWallpaperProvider.createDrawable(mCircleRadius, 3);
        }
        setBackgroundDrawable(mBlurDrawable);
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public final void onScrollChanged() {
                if (mBlurDrawable != null) {
                    getLocationOnScreen(mLocation);
                    // A negative on-screen y is wrapped by adding the display height, e.g. y =
                    // -200 on a 1920-pixel display becomes 1720.
                    if (mLocation[1] < 0) {
                        mLocation[1] += getResources().getDisplayMetrics().heightPixels;
                    }
                    // Only changed values reach the drawable. Because setTranslationY writes the
                    // same field, a value set by either path suppresses an equal value from the
                    // other.
                    if (mLocation[1] != lastTranslationY) {
                        lastTranslationY = mLocation[1];
                        mBlurDrawable.setPositionY(lastTranslationY);
                    }
                }
            }
        };
    }

    public final void createBlurDrawable(BlurWallpaperProvider provider, int radius) {
        // Does nothing once a drawable exists, so for views built with a Launcher context the
        // radius argument is ignored.
        if (mBlurDrawable == null) {
            mCircleRadius = radius;
            mBlurDrawable = provider.createDrawable(mCircleRadius, 3);
            setBackgroundDrawable(mBlurDrawable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The rounded path is rebuilt from the current size on every draw. Below KitKat no clip or
        // draw filter is applied, so the corners stay square.
        mRectF.set(0, 0, getWidth(), getHeight());
        PathUtils.setRoundPath(mPath, mRectF, null, mCircleRadius);
        if (Utilities.ATLEAST_KITKAT) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the listener here and removing it in onDetachedFromWindow must stay paired, as
        // must startListening and stopListening on the drawable.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (mBlurDrawable != null) {
            mBlurDrawable.startListening();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.stopListening();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clip bounds are reset only when layout reports a change, and any failure is swallowed.
        if (changed) {
            try {
                if (mBlurDrawable != null) {
                    int width = getWidth();
                    int height = getHeight();
                    if (Utilities.ATLEAST_KITKAT) {
                        mRect.set(0, 0, width, height);
                        setClipBounds(mRect);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        // Does not call super, so the view's own translation is left untouched. The argument is
        // ignored; the current on-screen x goes to the drawable instead, and only when it changed.
        if (mBlurDrawable != null) {
            getLocationOnScreen(mLocation);
            if (mLocation[0] != this.translationX) {
                this.translationX = mLocation[0];
                mBlurDrawable.setPositionX(this.translationX);
            }
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        // Also skips super. Here the requested value itself, not the screen location, becomes the
        // drawable's y position.
        if (mBlurDrawable != null) {
            if (translationY != lastTranslationY) {
                lastTranslationY = translationY;
                mBlurDrawable.setPositionY(lastTranslationY);
            }
        }
    }
}
