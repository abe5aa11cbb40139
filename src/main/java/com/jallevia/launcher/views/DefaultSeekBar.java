package com.jallevia.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that marks its default position with a small tick on the track, so the user can find
 * the default again (the screen snaps to it when the thumb comes close).
 */
public class DefaultSeekBar extends SeekBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no default: no tick is drawn.
     */
    private int mDefaultProgress = -1;

    public DefaultSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDefaultProgress(int progress) {
        mDefaultProgress = progress;
        invalidate();
    }

    public int getDefaultProgress() {
        return mDefaultProgress;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mDefaultProgress >= 0 && getMax() > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The float track width keeps the position from rounding down. Example: padding 10 on
            // each side and width 220 give a 200 px track; default 25 of max 100 puts the tick at
            // 10 + 50 = 60.
            float x = getPaddingLeft() + width * mDefaultProgress / getMax();
            // The tick spans half the view's height, centred vertically.
            float half = getHeight() / 4f;
            canvas.drawLine(x, getHeight() / 2f - half, x, getHeight() / 2f + half, mPaint);
        }
        // Drawn before super, so the track and thumb paint over the tick.
        super.onDraw(canvas);
    }
}
