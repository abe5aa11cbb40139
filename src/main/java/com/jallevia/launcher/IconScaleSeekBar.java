package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the icon and text scale dialogs. Progress above the available maximum (set when
 * the grid leaves no room for larger icons) is pulled back to it and that part of the track is
 * greyed out. With setOffsetXY the bar stands for 40%..140%, and the thumb carries its percent.
 */
public class IconScaleSeekBar extends SeekBar {
    private static final int OFFSET_PERCENT = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgressAvailable = -1;
    private boolean mOffset;

    public IconScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Caps the progress the user can reach; -1 lifts the cap. */
    public void setProgressAvailable(int available) {
        mProgressAvailable = available;
        if (available >= 0 && getProgress() > available) {
            setProgress(available);
        }
        invalidate();
    }

    /** Shows the thumb's percent, the bar starting at 40%. */
    public void setOffsetXY() {
        mOffset = true;
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(mProgressAvailable >= 0 ? Math.min(progress, mProgressAvailable) : progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mProgressAvailable >= 0 && mProgressAvailable < getMax() && getMax() > 0) {
            float left = getPaddingLeft() + width * mProgressAvailable / (float) getMax();
            mPaint.setColor(Color.argb(0x66, 0x88, 0x88, 0x88));
            canvas.drawRect(left, 0, getWidth() - getPaddingRight(), getHeight(), mPaint);
        }
        if (mOffset && getMax() > 0) {
            float x = getPaddingLeft() + width * getProgress() / (float) getMax();
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText((getProgress() + OFFSET_PERCENT) + "%", x, mPaint.getTextSize(), mPaint);
        }
    }
}
