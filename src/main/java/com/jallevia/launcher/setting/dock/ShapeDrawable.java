package com.jallevia.launcher.setting.dock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock background: one colour at an alpha in one of five shapes - 1 platform (a trapezoid
 * narrowing to the top), 2 rectangle, 3 rounded rectangle, 4 arc (a curved top edge), 5 half
 * round (rounded top corners). On the home screen, unless it should reach under the navigation
 * bar, it leaves the bar's height free at the bottom; in the settings preview it fills its bounds.
 */
public class ShapeDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private int mShape;
    private boolean mNavEnable;
    private boolean mIsSetting;
    private int mNavHeight;

    public ShapeDrawable(Context context, int shape, int color, int alpha, boolean navEnable) {
        // Converts 16dp to pixels. This one radius serves the rounded, arc and half-round shapes.
        mRadius = 16 * context.getResources().getDisplayMetrics().density;
        mShape = shape;
        mNavEnable = navEnable;
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
    }

    public void setShape(int shape) {
        mShape = shape;
        invalidateSelf();
    }

    /** Keeps the alpha: only the colour's RGB changes. */
    public void setColor(int color) {
        // Paint.setColor also replaces the alpha with the colour's own alpha, so the alpha is
        // saved and put back.
        int alpha = mPaint.getAlpha();
        mPaint.setColor(color);
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setNavEnable(boolean navEnable) {
        mNavEnable = navEnable;
        invalidateSelf();
    }

    public void setNavHeight(int navHeight) {
        mNavHeight = navHeight;
        invalidateSelf();
    }

    public void setIsSetting(boolean isSetting) {
        mIsSetting = isSetting;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Only the home-screen drawable without navEnable leaves the navigation bar's height free.
        // The settings preview always fills its bounds.
        float bottom = b.bottom - (mIsSetting || mNavEnable ? 0 : mNavHeight);
        mRect.set(b.left, b.top, b.right, bottom);
        // Skips drawing when the navigation bar height is at least the bounds' height.
        if (mRect.isEmpty()) {
            return;
        }
        mPath.reset();
        switch (mShape) {
            case 1:
                // Each top corner moves in by 5% of the width: at 1000px wide the top edge runs
                // 900px.
                float inset = mRect.width() * 0.05f;
                mPath.moveTo(mRect.left + inset, mRect.top);
                mPath.lineTo(mRect.right - inset, mRect.top);
                mPath.lineTo(mRect.right, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.bottom);
                mPath.close();
                break;
            case 3:
                mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
                break;
            case 4:
                mPath.moveTo(mRect.left, mRect.top + mRadius);
                // The control point sits mRadius above the top and both ends mRadius below it. The
                // curve's midpoint is therefore at mRect.top, e.g. top 0 and radius 48 give ends
                // at 48 and a peak at 0.
                mPath.quadTo(mRect.centerX(), mRect.top - mRadius, mRect.right, mRect.top + mRadius);
                mPath.lineTo(mRect.right, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.bottom);
                mPath.close();
                break;
            case 5:
                // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the top corners are rounded.
                mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            default:
                // Shape 2 and any unknown shape number draw a plain rectangle.
                mPath.addRect(mRect, Path.Direction.CW);
                break;
        }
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
        return PixelFormat.TRANSLUCENT;
    }
}
