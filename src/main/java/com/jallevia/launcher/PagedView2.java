package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the dock: besides paging sideways it can hand a vertical swipe on an icon to a
 * gesture detector (touch state 5), see {@link Hotseat#determineGestureStart(MotionEvent)}.
 */
public abstract class PagedView2 extends PagedView {

    public PagedView2(Context context) {
        this(context, null);
    }

    public PagedView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Enters the gesture state when the finger has moved vertically further than the touch slop
     * times {@code touchSlopScale}.
     */
    protected void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        float dy = Math.abs(ev.getY() - mDownMotionY);
        // The finger must travel ten times the scaled slop: with a slop of 8px and a scale of 1,
        // more than 80px vertically.
        if (dy > mTouchSlop * touchSlopScale * 10f) {
            mTouchState = TOUCH_STATE_GESTURE;
            // Once the gesture has the touch, a long press on the page can no longer fire.
            cancelCurrentPageLongPress();
        }
    }
}
