package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;

/** The row of dots under the workspace: one per page, the current one opaque. */
public class PageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageCount;
    private int mActivePage;
    private float mDotRadius;
    private float mDotGap;
    private int mBallAlpha = 255;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotRadius = 3.5f * density;
        mDotGap = 8f * density;
    }

    public void setPageCount(int count) {
        mPageCount = count;
        invalidate();
    }

    public void setActivePage(int page) {
        mActivePage = page;
        invalidate();
    }

    /** Fades the dots while the App Library is dragged over the workspace. */
    public void setballAlpha() {
        mBallAlpha = (int) (255 * getAlpha());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mDotRadius * 2 + getPaddingTop() + getPaddingBottom() + mDotGap);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageCount <= 1) {
            return;
        }
        int color = SettingData.getPageIndicatorColor(getContext());
        float step = mDotRadius * 2 + mDotGap;
        float x = (getWidth() - step * (mPageCount - 1)) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(color);
            mPaint.setAlpha(i == mActivePage ? mBallAlpha : mBallAlpha / 3);
            canvas.drawCircle(x + i * step, y, mDotRadius, mPaint);
        }
    }
}
