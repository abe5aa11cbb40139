package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A ring drawn around the centre of its cells, pointing at something new on a page. */
public class SearchRingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SearchRingView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xCCFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking a full stroke width off keeps the whole ring inside the view: a 100×80 view with
        // a 3px stroke gives a radius of 37.
        float r = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        // A view too small for the stroke gets radius 0 instead of a negative one.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(0, r), mPaint);
    }
}
