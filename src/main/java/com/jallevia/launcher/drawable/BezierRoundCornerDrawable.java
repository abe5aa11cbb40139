package com.jallevia.launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled rectangle with smooth (continuous) rounded corners, each drawn as a cubic Bezier curve
 * that starts bending farther from the corner than a circular arc does. An offset insets it from
 * the bounds, e.g. to keep it above the navigation bar.
 */
public class BezierRoundCornerDrawable extends Drawable {
    /** How far before the corner the curve starts, as a multiple of the radius. */
    private static final float SMOOTHING = 1.28f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mRadius;
    private final RectF mOffset = new RectF();

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    /** Sets the colour, its alpha included. */
    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /** Insets the shape from each side of the bounds by the rect's values. */
    public void setOffset(RectF offset) {
        mOffset.set(offset);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float left = b.left + mOffset.left;
        float top = b.top + mOffset.top;
        float right = b.right - mOffset.right;
        float bottom = b.bottom - mOffset.bottom;
        // Nothing is drawn when the offsets leave no area.
        if (right <= left || bottom <= top) {
            return;
        }
        // The radius is capped so that the two curves along the shorter side, each s = r * 1.28
        // long, meet at most in the middle. For a 100 x 60 shape, r is capped at 60 / 2 / 1.28 ≈
        // 23.4, so s ≈ 30.
        float r = Math.min(mRadius, Math.min(right - left, bottom - top) / 2f / SMOOTHING);
        float s = r * SMOOTHING;
        mPath.reset();
        mPath.moveTo(left + s, top);
        mPath.lineTo(right - s, top);
        // Each corner runs from s before the corner point to s after it. Both control points sit r
        // from their end, toward the corner point.
        mPath.cubicTo(right - s + r, top, right, top + s - r, right, top + s);
        mPath.lineTo(right, bottom - s);
        mPath.cubicTo(right, bottom - s + r, right - s + r, bottom, right - s, bottom);
        mPath.lineTo(left + s, bottom);
        mPath.cubicTo(left + s - r, bottom, left, bottom - s + r, left, bottom - s);
        mPath.lineTo(left, top + s);
        mPath.cubicTo(left, top + s - r, left + s - r, top, left + s, top);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The colour may carry alpha, and rounded corners leave pixels outside the shape
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
