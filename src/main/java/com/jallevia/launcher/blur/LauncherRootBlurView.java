/*
 * Acts as a FrameLayout that fades in when given a background. While a drag view is set, it draws
 * that view over its own content at the view's translation, then draws a guide drawable placed
 * around it. The drag view is held weakly and dropped when the background is set to null. Insets
 * are ignored, and every constructor forces a hardware layer.
 */
package com.jallevia.launcher.blur;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.jallevia.launcher.Insettable;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;

import java.lang.ref.WeakReference;

public class LauncherRootBlurView extends FrameLayout implements Insettable {

    /**
     * Weak, so this view does not keep a dragged view alive; the referent may be gone by the time
     * draw runs.
     */
    public WeakReference<View> mDragViewWeak;
    boolean isShortcutInfo = true;
    boolean onTop = true;

    public LauncherRootBlurView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDragViewWeak != null) {
            View view = mDragViewWeak.get();
            boolean onTop = this.onTop;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_blur_guide);
            // If the referent was collected, view is null; the resulting exception is caught and
            // printed, and nothing extra is drawn.
            try {
                canvas.save();
                canvas.translate(view.getTranslationX(), view.getTranslationY());
                view.draw(canvas);
                if (!isShortcutInfo) {
                    // Non-shortcut case: a square as wide as the view, shifted up by a tenth of
                    // the width. E.g. width 100 gives a 100×100 square drawn 10 pixels higher.
                    drawable.setBounds(0, 0, view.getWidth(), view.getWidth());
                    canvas.translate(0, -view.getWidth() * 0.1f);
                } else {
                    // Shortcut case: a square 1.8× the width, offset by 0.4× so it centers on the
                    // view. Width 100 gives 180×180 spanning -40 to 140, centered on 50.
                    int width = (int) (view.getWidth() * 1.8);
                    int height = (int) (view.getWidth() * 1.8);
                    drawable.setBounds(0, 0, width, height);
                    canvas.translate(-view.getWidth() * 0.4f, -view.getWidth() * 0.4f);
                }
                int pxFromDp = Utilities.pxFromDp(120, getResources().getDisplayMetrics());
                // Views wider or taller than 120 dp get no guide.
                if (view.getWidth() > pxFromDp || view.getHeight() > pxFromDp) {
                    return;
                }
                drawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setInsets(Rect rect) {
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Alpha is reset to 0 first. A non-null drawable then animates alpha to 1 over 268 ms with
        // deceleration, while null leaves the view transparent and drops the drag view.
        setAlpha(0);
        super.setBackgroundDrawable(drawable);
        if (drawable != null) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "alpha", 1.0f);
            ofFloat.setDuration(268);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            ofFloat.start();
        }
        if (drawable == null) {
            mDragViewWeak = null;
        }
    }

    /**
     * Sets the drawable without animating and leaves the view fully transparent. Unlike
     * setBackgroundDrawable, it keeps the drag view even for null.
     */
    public final void setBackgroundDrawableNoAnimator(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        setAlpha(0);
    }

    public final void setDragView(View dragViewWeak, boolean onTop, boolean isShortcutInfo) {
        this.mDragViewWeak = new WeakReference<>(dragViewWeak);
        this.onTop = onTop;
        this.isShortcutInfo = isShortcutInfo;
    }
}
