package com.jallevia.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background of the dock's search bar in the colour the search style setting chose: style 1
 * is a pill, any other style a rectangle with small rounded corners; an outline of strokeDp dp in a
 * darker shade keeps a light bar visible on a light wallpaper.
 */
public class SearchDrawable extends Drawable {
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStyle;
    private final float mDensity;

    public SearchDrawable(Context context, int style, int color, int strokeDp) {
        mStyle = style;
        mDensity = context.getResources().getDisplayMetrics().density;
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setStrokeWidth(strokeDp * mDensity);
        setColor(color);
    }

    public void setColor(int color) {
        mFill.setColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowering the HSV value by a fifth darkens the outline while keeping the fill's alpha.
        // White (value 1.0) becomes value 0.8, a light grey.
        hsv[2] *= 0.8f;
        mStroke.setColor(Color.HSVToColor(Color.alpha(color), hsv));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps the outline
        // inside the bounds instead of clipped. For example, 1 dp at density 3 is a 3 px stroke
        // inset 1.5 px per side.
        float half = mStroke.getStrokeWidth() / 2;
        mRect.set(getBounds());
        mRect.inset(half, half);
        // Half the inset height makes both ends semicircles.
        float radius = mStyle == 1 ? mRect.height() / 2 : 4 * mDensity;
        canvas.drawRoundRect(mRect, radius, radius, mFill);
        // Drawn after the fill so the fill cannot cover the outline.
        canvas.drawRoundRect(mRect, radius, radius, mStroke);
    }

    @Override
    public void setAlpha(int alpha) {
        mFill.setAlpha(alpha);
        mStroke.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFill.setColorFilter(colorFilter);
        mStroke.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
