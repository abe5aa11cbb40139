/*
 * Abstract base for blurred sidebar cards. The background is a BlurDrawable made by the Launcher's
 * BlurWallpaperProvider and drawn inside a rounded clip. The context must be a Launcher, because
 * the constructor casts it and uses its provider. The drawable calls back through
 * onDarkModeChanged to retint the more_icon view. It gets its y offset from onLayout and its x
 * offset from setTranslationX. The class also offers animateHeight for expanding or collapsing a
 * child view, plus a night-mode text colour and title and secondary alpha values that subclasses
 * such as the theme suggestions widget read when styling their headers.
 */
package com.jallevia.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.PathInterpolatorV16;
import com.jallevia.launcher.util.PathUtils;

public abstract class BlurConstraintLayoutWidget extends ConstraintLayout implements BlurDrawable.DarkModeListener {
    private int blurPasses;
    private float cornerRadius;
    private BlurDrawable blurDrawable;

    private int[] location;
    private int lastY;
    private int lastX;
    private String tag;
    private Path clipPath;
    private RectF bounds;
    private boolean nightMode;
    private Launcher launcher;
    private ValueAnimator animator;

    // 1 while expanding, 0 while collapsing
    int animationState;

    public BlurConstraintLayoutWidget(Context context) {
        this(context, null);
    }

    public BlurConstraintLayoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurConstraintLayoutWidget);
        // Styleable index 1 is the blur pass count, default 5; index 0 is the corner radius.
        blurPasses = ta.getInt(1, 5);
        cornerRadius = ta.getDimension(0,
                getResources().getDimensionPixelSize(R.dimen.card_round_corner));
        ta.recycle();
        // Read once here; getTextColor keeps using this value, so a later setting change takes
        // effect only for newly built widgets.
        nightMode = SettingData.getNightModeEnable(context);
        this.tag = "BlurConstraintLayoutWidget";
        location = new int[2];
        lastX = -1;
        lastY = -1;
        clipPath = new Path();
        bounds = new RectF();
        // A non-Launcher context throws ClassCastException here, before any blur is set up.
        launcher = (Launcher) context;
        blurDrawable = launcher.mBlurWallpaperProvider.createDrawable(cornerRadius, blurPasses);
        // Registers this view so the drawable's dark-mode changes reach onDarkModeChanged.
        blurDrawable.darkModeListener = this;
        setBackgroundDrawable(blurDrawable);
    }


    /**
     * Measures the view to find its full height, then animates an int between 0 and that height;
     * expanding makes the view VISIBLE first, while collapsing leaves visibility to the attached
     * listeners.
     */
    public final void animateHeight(View view, boolean isExpand) {
        int startHeight;
        int endHeight;

        // The layout-param constants are passed directly as measure specs; the resulting measured
        // height becomes the animation's full height.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int fullHeight = view.getMeasuredHeight();

        if (isExpand) {
            view.setVisibility(View.VISIBLE);
            animationState = 1;
            startHeight = 0;
            endHeight = fullHeight;
        } else {
            animationState = 0;
            startHeight = fullHeight;
            endHeight = 0;
        }

        new StringBuilder("verticalAnimate -  AUTO_LOG: startHeight= ").append(startHeight).append(" - endHeight= ").append(endHeight);
        // The field always holds the animator from the latest call.
        animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new HeightUpdateListener(this, view, fullHeight));
        animator.addListener(new HeightAnimatorListener(this, view));
        // The duration scales with height in dp at 2.6 ms per dp; for example, 600 px at density
        // 3.0 gives 600 * 2.6 / 3 = 520 ms.
        animator.setDuration((int) (((float) fullHeight * 2.6F) / getResources().getDisplayMetrics().density));
        // On Lollipop and later this is a cubic Bézier from (0,0) to (1,1) with control points
        // (0.25, 0.1) and (0.25, 1.0).
        animator.setInterpolator(Utilities.ATLEAST_LOLLIPOP ?
                new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F) :
                new PathInterpolatorV16());
        animator.start();
    }

    @Override
    public void onDarkModeChanged(boolean z) {
        View findViewById = findViewById(R.id.more_icon);
        if (findViewById != null) {
            // True gives white and false gives black; the tint applies only when more_icon is an
            // ImageView.
            int color = !z ? Color.BLACK : Color.WHITE;
            if (findViewById instanceof ImageView) {
                ((ImageView) findViewById).setColorFilter(color);
            }
        }
    }

    public final int getTextColor() {
        return nightMode ? Color.WHITE : Color.BLACK;
    }


    public final float getTitleAlpha() {
        // Resolves the float dimension resource on every call; the suggestions widget uses the
        // result for both its header text and arrow alpha.
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.side_bar_title_alpha_value, typedValue, true);
        return typedValue.getFloat();
    }

    public final float getSecondaryAlpha() {
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.side_bar_secondary_alpha_value, typedValue, true);
        return typedValue.getFloat();
    }

    @Override
    public void draw(Canvas canvas) {
        // Uses the same per-draw rounded clip as BlurConstraintLayout, so blur and children stay
        // inside the card's corners.
        bounds.set(0,0,getWidth(),getHeight());
        PathUtils.setRoundPath(clipPath,bounds,null,cornerRadius);
        if(Utilities.ATLEAST_KITKAT) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurDrawable != null) {
            blurDrawable.startListening();
        }
        // This reads the launcher's dark_mode preference, not SettingData's night mode; only the
        // true case retints, so when it is false the icon keeps its current tint.
        boolean night_mode = launcher.getSharedPrefs().getBoolean("dark_mode", false);
        if (night_mode) {
            View imageView = findViewById(R.id.more_icon);
            if(imageView != null) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setColorFilter(Color.WHITE - 2130706432);
                }
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurDrawable != null) {
            blurDrawable.stopListening();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed) {
            try {
                // Pushes the vertical blur offset only on changed layouts; any Throwable from
                // position lookup is swallowed.
                if (blurDrawable != null && location != null && location.length != 0) {
                    getLocationOnScreen(location);
                    if (lastY == location[1]) return; // Same current position, do not update.
                    // Positions below the available height are ignored, leaving the last blur
                    // position in place.
                    if (Launcher.getDeviceProfile().availableHeightPx < location[1]) return;
                    lastY = location[1];
                    blurDrawable.setPositionY(lastY);
                }
            } catch (Throwable e) {
                // layout position errors are ignored
            }
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        if (blurDrawable != null) {
            // Recomputes the on-screen x and sends it to the blur only when it differs from lastX.
            getLocationOnScreen(location);

            if (location[0] != lastX) {
                lastX = location[0];
                blurDrawable.setPositionX(lastX);
            }
        }

    }


}
