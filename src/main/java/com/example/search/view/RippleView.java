/*
 * Draws a translucent circle that grows from the point where a touch ends until it covers the
 * whole layout, then clears it and notifies the listener. onTouchEvent calls startRipple on
 * ACTION_UP. startRipple drives a ValueAnimator whose updates store the radius and request a
 * redraw, and dispatchDraw paints the circle on top of the children. A new ripple starts only when
 * no ripple is running.
 */
package com.example.search.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a ripple spreading from the touch point and tells its
 * listener once the ripple has filled it.
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 300;

    /** Told when a tap's ripple has finished. */
    public interface RippleListener {
        void onComplete(RippleView rippleView);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleListener mListener;
    private float mX;
    private float mY;
    private float mRadius;
    private ValueAnimator mAnimator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour with alpha 0x33, so the children stay visible through the circle.
        mPaint.setColor(0x33FFFFFF);
        setWillNotDraw(false);
        // A clickable view claims the gesture from ACTION_DOWN, so the later ACTION_UP reaches
        // onTouchEvent even without a click listener.
        setClickable(true);
    }

    public void setRippleListener(RippleListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The ripple starts on release, not on press. A tap while a ripple runs is ignored, so
        // each tap either completes one ripple or is dropped.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && (mAnimator == null || !mAnimator.isRunning())) {
            startRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        mX = x;
        mY = y;
        // The radius is the distance to the farthest corner, so the circle covers the whole view.
        // For a 100x50 view touched at (20,10), it is hypot(80,40), about 89.4.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        mAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Resetting the radius makes dispatchDraw stop painting the circle once the
                // animation is over.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Before any tap, and after each ripple ends, the radius is 0 and only the children are
        // drawn.
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
