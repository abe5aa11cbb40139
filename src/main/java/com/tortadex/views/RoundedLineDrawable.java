/*
 * Draws a rounded rectangle that fills its bounds, plus a thin diagonal line from the top-right to
 * the bottom-left corner, clipped to the rounded shape. The fill color, line color and corner
 * radius come from resources in the constructor. onBoundsChange copies the bounds and asks for a
 * redraw, and draw rebuilds the path from them every time. One shared anti-aliased paint does both
 * strokes, so setAlpha and setColorFilter act on the fill and the line alike.
 */
package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tortadex.R;

public final class RoundedLineDrawable extends Drawable {
    /**
     * Stays null until the first onBoundsChange, and draw does nothing before then.
     */
    private RectF bounds;
    private int cornerRadius;
    private int fillColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private int strokeColor;

    public RoundedLineDrawable(Context context) {
        this.fillColor = context.getResources().getColor(R.color.b);
        this.strokeColor = context.getResources().getColor(R.color.c);
        this.cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.e);
        this.path = new Path();
    }

    public final void draw(Canvas canvas) {
        if (this.bounds != null) {
            this.path.reset();
            // The path is rebuilt on every draw, so a change in bounds or radius shows without any
            // further bookkeeping.
            this.path.addRoundRect(this.bounds, (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CCW);
            this.paint.setColor(this.fillColor);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.path, this.paint);
            // The clip is made between save and restore so that it applies only to the line and
            // not to anything drawn on the canvas afterwards.
            canvas.save();
            canvas.clipPath(this.path);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.strokeColor);
            this.paint.setStrokeWidth(2.0f);
            // Because of the clip, the ends of the line are cut off where the rounded corners
            // curve in.
            canvas.drawLine(this.bounds.right, this.bounds.top, this.bounds.left, this.bounds.bottom, this.paint);
            canvas.restore();
        }
    }

    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the rounded corners leave pixels uncovered.
        return -3;
    }

    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        this.bounds.set(rect);
        invalidateSelf();
    }

    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
