/*
 * Applies the attributes of a style resource to an existing View at runtime and offers two small
 * helpers. applyStyle reads the style through the ViewStyle styleable and sets most supported
 * attributes directly as it meets them. It collects the padding values during the loop, applies
 * them together afterwards, then recycles the TypedArray. Setters that need a newer API level are
 * guarded by SDK_INT checks and skipped on older devices. setBackground picks the background
 * setter for the running API level, and hasEnabledState scans a state array for the enabled state.
 */
package com.ixlevia.styles;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.extra.preferencelib.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Contains {@link View} related constants, methods and other helpful stuff.
 *
 */
public final class ViewStyles {

    private static final AtomicInteger idSequence = new AtomicInteger(1);

    /**
     * Applies style from style resource by its identifier.
     *
     * @param view    View to apply style attributes.
     * @param styleId Style used to apply style attributes.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void applyStyle(View view, int styleId) {
        TypedArray a;

        View tmpView = view;

        do {
            // With a null attribute set and 0 as the default style attribute, values come only
            // from styleId and the context theme. Attributes the style does not define never
            // appear in the index loop below.
            a = tmpView.getContext().obtainStyledAttributes(null, R.styleable.ViewStyle, 0, styleId);

            boolean hasPadLeft = false;
            boolean hasPadRight = false;
            boolean hasPadStart = false;
            boolean hasPadEnd = false;
            // -1 marks an absolute side the style did not give. Start and end use
            // Integer.MIN_VALUE as their marker, the same default passed to getDimensionPixelSize
            // when they are read.
            int padding = -1;
            int padLeft = -1;
            int padTop = -1;
            int padRight = -1;
            int padBottom = -1;
            int padStart = Integer.MIN_VALUE;
            int padEnd = Integer.MIN_VALUE;

            // getIndex maps loop position i to the attribute's index in the ViewStyle styleable,
            // which is what each branch compares against.
            for (int i = 0, cnt = a.getIndexCount(); i < cnt; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.ViewStyle_android_background) {
                    // A background from the style replaces the view's current drawable;
                    // setBackground chooses the setter that fits the API level.
                    setBackground(tmpView, a.getDrawable(attr));
                } else if (attr == R.styleable.ViewStyle_android_backgroundTint) {
                    // Background tint and tint mode exist only from API 21, so on older devices
                    // these attributes are passed over with no effect.
                    if (Build.VERSION.SDK_INT >= 21) {
                        tmpView.setBackgroundTintList(a.getColorStateList(attr));
                    }
                } else if (attr == R.styleable.ViewStyle_android_backgroundTintMode) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // The value defaults to 3 (src_over). Any value not listed below leaves
                        // tintMode null, and the view's mode is left unchanged.
                        int mode = a.getInt(attr, 3);
                        PorterDuff.Mode tintMode = null;
                        switch (mode) {
                            case 3: // src_over
                                tintMode = PorterDuff.Mode.SRC_OVER;
                                break;
                            case 5: // src_in
                                tintMode = PorterDuff.Mode.SRC_IN;
                                break;
                            case 9: // src_atop
                                tintMode = PorterDuff.Mode.SRC_ATOP;
                                break;
                            case 14: // multiply
                                tintMode = PorterDuff.Mode.MULTIPLY;
                                break;
                            case 15: // screen
                                tintMode = PorterDuff.Mode.SCREEN;
                                break;
                            case 16: // add
                                tintMode = PorterDuff.Mode.ADD;
                                break;
                        }
                        if (tintMode != null) {
                            tmpView.setBackgroundTintMode(tintMode);
                        }
                    }
                } else if (attr == R.styleable.ViewStyle_android_elevation) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Read as a pixel offset, so a fractional dimension is truncated toward
                        // zero before it becomes the elevation.
                        tmpView.setElevation(a.getDimensionPixelOffset(attr, 0));
                    }
                } else if (attr == R.styleable.ViewStyle_android_padding) {
                    // a uniform padding also counts as left and right padding
                    hasPadLeft = true;
                    hasPadRight = true;
                    // The uniform value is stored apart from the per-side values; when it is
                    // non-negative it overrides all of them after the loop.
                    padding = a.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.ViewStyle_android_paddingLeft) {
                    hasPadLeft = true;
                    // Only left and right get set flags; top and bottom rely on the -1 marker
                    // alone.
                    padLeft = a.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.ViewStyle_android_paddingTop) {
                    padTop = a.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.ViewStyle_android_paddingRight) {
                    hasPadRight = true;
                    padRight = a.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.ViewStyle_android_paddingBottom) {
                    padBottom = a.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.ViewStyle_android_paddingStart) {
                    // Start and end are read only on API 17 and later; on older devices
                    // hasPadStart and hasPadEnd stay false.
                    if (Build.VERSION.SDK_INT >= 17) {
                        padStart = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                        hasPadStart = padStart != Integer.MIN_VALUE;
                    }
                } else if (attr == R.styleable.ViewStyle_android_paddingEnd) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        padEnd = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                        hasPadEnd = padEnd != Integer.MIN_VALUE;
                    }
                } else if (attr == R.styleable.ViewStyle_android_fadeScrollbars) {
                    tmpView.setScrollbarFadingEnabled(a.getBoolean(attr, true));
                } else if (attr == R.styleable.ViewStyle_android_fadingEdgeLength) {
                    tmpView.setFadingEdgeLength(a.getDimensionPixelOffset(attr, 0));
                } else if (attr == R.styleable.ViewStyle_android_minHeight) {
                    tmpView.setMinimumHeight(a.getDimensionPixelSize(attr, 0));
                } else if (attr == R.styleable.ViewStyle_android_minWidth) {
                    tmpView.setMinimumWidth(a.getDimensionPixelSize(attr, 0));
                } else if (attr == R.styleable.ViewStyle_android_requiresFadingEdge) {
                    tmpView.setVerticalFadingEdgeEnabled(a.getBoolean(attr, true));
                } else if (attr == R.styleable.ViewStyle_android_scrollbarDefaultDelayBeforeFade) {
                    // These three scrollbar setters are public only from API 16, hence the guards.
                    if (Build.VERSION.SDK_INT >= 16) {
                        tmpView.setScrollBarDefaultDelayBeforeFade(a.getInteger(attr, 0));
                    }
                } else if (attr == R.styleable.ViewStyle_android_scrollbarFadeDuration) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        tmpView.setScrollBarFadeDuration(a.getInteger(attr, 0));
                    }
                } else if (attr == R.styleable.ViewStyle_android_scrollbarSize) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        tmpView.setScrollBarSize(a.getDimensionPixelSize(attr, 0));
                    }
                } else if (attr == R.styleable.ViewStyle_android_scrollbarStyle) {
                    // The style's value is matched against the View scrollbar-style constants; any
                    // other value leaves the style unchanged.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            tmpView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                            break;
                        case View.SCROLLBARS_INSIDE_INSET:
                            tmpView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                            break;
                        case View.SCROLLBARS_OUTSIDE_OVERLAY:
                            tmpView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                            break;
                        case View.SCROLLBARS_OUTSIDE_INSET:
                            tmpView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                            break;
                    }
                } else if (attr == R.styleable.ViewStyle_android_soundEffectsEnabled) {
                    tmpView.setSoundEffectsEnabled(a.getBoolean(attr, true));
                } else if (attr == R.styleable.ViewStyle_android_textAlignment) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        // Values 0 to 6 map case by case onto the View alignment constants; other
                        // values leave alignment unchanged.
                        switch (a.getInteger(attr, 0)) {
                            case 0:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
                                break;
                            case 1:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                                break;
                            case 2:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                break;
                            case 3:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                break;
                            case 4:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                break;
                            case 5:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                                break;
                            case 6:
                                tmpView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                                break;
                        }
                    }
                } else if (attr == R.styleable.ViewStyle_android_textDirection) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        // Values 0 to 5 map onto the View text-direction constants; other values
                        // leave direction unchanged.
                        switch (a.getInteger(attr, 0)) {
                            case 0:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                                break;
                            case 1:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                                break;
                            case 2:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                                break;
                            case 3:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_LTR);
                                break;
                            case 4:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_RTL);
                                break;
                            case 5:
                                tmpView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                                break;
                        }
                    }
                } else if (attr == R.styleable.ViewStyle_android_visibility) {
                    // Example: a style with visibility 2 calls setVisibility(View.GONE), which
                    // removes the view from layout.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            tmpView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tmpView.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            tmpView.setVisibility(View.GONE);
                            break;
                    }
                } else if (attr == R.styleable.ViewStyle_android_layoutDirection) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        // The order here differs from the text settings: 0 is LTR and 2 is
                        // inherit, as the case labels show.
                        switch (a.getInteger(attr, 0)) {
                            case 0:
                                tmpView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                break;
                            case 1:
                                tmpView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                break;
                            case 2:
                                tmpView.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
                                break;
                            case 3:
                                tmpView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                                break;
                        }
                    }
                } else if (attr == R.styleable.ViewStyle_android_src) {
                    if (tmpView instanceof ImageView) {
                        // src applies only to an ImageView; if the attribute gives no resource id,
                        // 0 is passed.
                        int resId = a.getResourceId(attr, 0);
                        ((ImageView) tmpView).setImageResource(resId);
                    }
                }
            }

            // use padding start and end, if relevant

            if (padding >= 0) {
                // For a uniform padding of 8 px, all four sides become 8, and per-side or relative
                // values from the same style are ignored.
                tmpView.setPadding(padding, padding, padding, padding);
            } else if (Build.VERSION.SDK_INT < 17) {
                if (hasPadStart) padLeft = padStart;
                if (hasPadEnd) padRight = padEnd;
                // Example: a style giving only paddingTop 4, on a view padded 2 on each side,
                // reads left, right and bottom back as 2 and sets 2,4,2,2.
                if (padLeft < 0) padLeft = tmpView.getPaddingLeft();
                if (padTop < 0) padTop = tmpView.getPaddingTop();
                if (padRight < 0) padRight = tmpView.getPaddingRight();
                if (padBottom < 0) padBottom = tmpView.getPaddingBottom();
                tmpView.setPadding(padLeft, padTop, padRight, padBottom);
            } else {
                // On API 17 and later, absolute and relative padding are applied in separate
                // calls. Each call runs only when the style gave at least one of its horizontal
                // sides.
                if (hasPadLeft || hasPadRight) {
                    // A missing horizontal side is refilled from the view so it is not overwritten
                    // with -1. For example, paddingLeft 10 alone, on a view padded 3 all round,
                    // sets 10,3,3,3.
                    if (!hasPadLeft) padLeft = tmpView.getPaddingLeft();
                    if (padTop < 0) padTop = tmpView.getPaddingTop();
                    if (!hasPadRight) padRight = tmpView.getPaddingRight();
                    if (padBottom < 0) padBottom = tmpView.getPaddingBottom();
                    tmpView.setPadding(padLeft, padTop, padRight, padBottom);
                }
                // This call comes after setPadding, so when a style gives both kinds, start and
                // end are the last values set for the horizontal sides.
                if (hasPadStart || hasPadEnd) {
                    // If the block above ran, top and bottom already hold real values; otherwise
                    // they are read from the view here.
                    if (!hasPadStart) padStart = tmpView.getPaddingStart();
                    if (padTop < 0) padTop = tmpView.getPaddingTop();
                    if (!hasPadEnd) padEnd = tmpView.getPaddingEnd();
                    if (padBottom < 0) padBottom = tmpView.getPaddingBottom();
                    tmpView.setPaddingRelative(padStart, padTop, padEnd, padBottom);
                }
            }

            // recycle hands the TypedArray back for reuse, so it must not be read after this line.
            a.recycle();

            if (!(tmpView instanceof TextView)) return;

            tmpView = (TextView) tmpView;

        } while (false);
    }

    /**
     * Sets drawable as a {@code view} background.
     *
     * @param view       View to set background.
     * @param background Drawable to be set as background.
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {

        // setBackground exists only from API 16; older devices use setBackgroundDrawable, which
        // sets the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * A null or empty array gives false.
     */
    public static boolean hasEnabledState(int[] states) {
        if (states == null) return false;
        for (int s : states) {
            // The match is exact, so a negative entry such as -state_enabled, which drawable
            // states use for the disabled case, does not count.
            if (s == android.R.attr.state_enabled) return true;
        }
        return false;
    }
}
