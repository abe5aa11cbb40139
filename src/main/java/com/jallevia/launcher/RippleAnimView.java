/*
 * Draws a ripple centred in the view: a filled circle grows from zero to maxRadius while fading,
 * and a second circle trails it by midRadius. A linear animator repeats from 0 to 1 every 1.5
 * seconds. Each step sets the radius and alpha and redraws. The centre and maxRadius come from
 * onSizeChanged, so the ripple only grows once the view has been laid out.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RippleAnimView extends View {

    int mAlpha;
    private float cx;
    private float cy;

    private boolean isStart;
    private int mColor1 = 0xFF65A7F0, mColor2 = 0xFF5A97D6;
    float mRadius;
    /**
     * The gap in pixels between the two circles, which also stretches maxRadius past the
     * half-width.
     */
    private float midRadius = 100;
    float maxRadius;
    private int duration = 1500;

    private Paint mPaint1 = new Paint();
    private Paint mPaint2;
    private ValueAnimator mValueAnim;

    public RippleAnimView(Context context) {
        this(context, null);
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint1.setAntiAlias(true);
        mPaint1.setColor(mColor1);
        mPaint1.setAlpha(42);

        mPaint2 = new Paint();
        mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint2.setAntiAlias(true);
        mPaint2.setColor(mColor2);
        mPaint2.setAlpha(42);

        mValueAnim = ValueAnimator.ofFloat(0, 1f);
        mValueAnim.setDuration(duration);
        mValueAnim.setInterpolator(new LinearInterpolator());
        mValueAnim.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // The cast truncates. For a 200px-wide view, maxRadius is 200; at value 0.75 the
                // radius is 150 and the alpha is (int)(42 × 0.25) = 10.
                mRadius = (int)(value*maxRadius);
                // Fade out from alpha 42 to 0 as the ripple grows
                mAlpha = (int)((42) * (1 - value) + 0 * value);
                invalidate();
            }
        });
    }
    public final void startAnim() {
        // isStart stops repeated calls from restarting the animator. An animator that has already
        // started is resumed rather than started again.
        if (!isStart && mValueAnim != null) {
            if (!mValueAnim.isStarted()) {
                mValueAnim.start();
            } else {
                mValueAnim.resume();
            }
            isStart = true;
        }
    }
    public final void destroy() {
        if (mValueAnim != null) {
            // Cancelling and dropping the listener stops further invalidate calls after the view
            // is no longer needed.
            mValueAnim.cancel();
            mValueAnim.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint1.setAlpha(mAlpha);
        canvas.drawCircle(cx, cy, mRadius, mPaint1);

        // The trailing circle appears only after the main one passes midRadius; in the 200px
        // example that is after value 0.5, and at 150 it is 50 across.
        if (mRadius > midRadius) {
            mPaint2.setAlpha(mAlpha);
            canvas.drawCircle(cx, cy, mRadius - midRadius, mPaint2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        cx = w * 1.0f / 2;
        cy = h * 1.0f / 2;
        // The ripple ends midRadius beyond the half-width, so the main circle spills past the
        // horizontal edges at full size.
        maxRadius = cx + midRadius;
    }

}
