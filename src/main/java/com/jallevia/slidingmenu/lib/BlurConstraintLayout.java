/*
 * A ConstraintLayout with a BlurDrawable as its background, drawn inside a rounded-rectangle clip.
 * With a Launcher context the launcher's own BlurWallpaperProvider is used, and the styled blur
 * type is the pass count. Any other context gets the shared provider instance, asks it for an
 * async update, uses 3 passes and sets the corner radius to 0, which also squares the clip. The
 * drawable listens only while the view is attached. Its y offset follows the on-screen position
 * through a view-tree scroll listener, and its x offset is refreshed in setTranslationX.
 */
package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.blur.BlurWallpaperProvider;
import com.jallevia.launcher.util.PathUtils;

public class BlurConstraintLayout extends ConstraintLayout {
    private Path clipPath;
    private RectF bounds;
    private final Rect clipRect;
    private float cornerRadius;
    private int blurType;

    BlurDrawable blurDrawable;


    int[] location;
    int lastY;
    private int lastX;
    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurConstraintLayout);
        // Styleable index 1 gives the blur type, default 4; it only takes effect in the Launcher
        // branch.
        blurType = ta.getInt(1, 4);
        // Styleable index 0 gives the corner radius, defaulting to the card_round_corner
        // dimension.
        cornerRadius = ta.getDimension(0,
                getResources().getDimensionPixelSize(R.dimen.card_round_corner));
        ta.recycle();

        clipRect = new Rect();
        location = new int[2];
        // Both start at -1, so the first measured coordinate other than -1 is always pushed to the
        // drawable.
        lastX = -1;
        lastY = -1;
        clipPath = new Path();
        bounds = new RectF();
        BlurWallpaperProvider bwp;
        int blurPasses;
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher)context;
            bwp = launcher.mBlurWallpaperProvider;
            blurPasses = blurType;
        } else {
            // The zeroed radius goes to both the drawable and draw's clip path, so non-launcher
            // hosts get square corners.
            cornerRadius = 0;
            bwp = BlurWallpaperProvider.getInstance(context);
            bwp.updateAsync();
            blurPasses = 3;
        }
        blurDrawable = bwp.createDrawable(cornerRadius, blurPasses);
        setBackgroundDrawable(blurDrawable);
        // Make blur work on scroll
        this.getViewTreeObserver().addOnScrollChangedListener(() -> {
                // Any scroll in the view tree re-reads the on-screen position, but only a change
                // in y is pushed; for example, scrolling from y=400 to y=350 calls
                // setPositionY(350) once.
                if (blurDrawable != null) {
                    getLocationOnScreen(location);
                    if (location[1] != lastY) {
                        lastY = location[1];
                        blurDrawable.setPositionY(lastY);
                    }
                }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is rebuilt on every draw from the current size, so it stays correct after
        // resizes without extra bookkeeping.
        bounds.set(0,0,getWidth(),getHeight());
        PathUtils.setRoundPath(clipPath,bounds,null,cornerRadius);
        if(Utilities.ATLEAST_KITKAT) {
            // Anti-aliasing and bitmap filtering smooth the rounded edge; the clip is applied only
            // when Utilities.ATLEAST_KITKAT is set.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurDrawable != null) {
            // Start and stop listening are paired with the attach lifetime, so the drawable
            // receives updates only while the view is in a window.
            blurDrawable.startListening();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurDrawable != null) {
            blurDrawable.stopListening();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clip bounds are reset only when the layout actually changed; any Throwable from this
        // step is swallowed.
        if(changed) {
            try {
                if(blurDrawable != null) {
                    int w = getWidth();
                    int h = getHeight();
                    if(Utilities.ATLEAST_KITKAT) {
                        clipRect.set(0, 0, w, h);
                        setClipBounds(clipRect);
                    }
                }
            } catch (Throwable e) {
                // clipping failures are ignored
            }
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        if (blurDrawable != null) {
            // Reads the current on-screen x and pushes it to the blur only when it differs from
            // the last value sent.
            getLocationOnScreen(location);

            if (location[0] != lastX) {
                lastX = location[0];
                blurDrawable.setPositionX(lastX);
            }
        }

    }

}
