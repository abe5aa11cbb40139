package com.jallevia.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a listener of a fling in one of four directions, from the touch events forwarded to it.
 * A gesture counts when, on release, it has moved far and fast enough mostly along one axis; each
 * gesture is reported at most once, whichever of the two forwarding calls sees it first.
 */
public class FlingGesture {
    public static final int FLING_LEFT = 1;
    public static final int FLING_RIGHT = 2;
    public static final int FLING_UP = 3;
    public static final int FLING_DOWN = 4;

    /** Told of a fling, with one of the FLING_ directions. */
    public interface FlingListener {
        void OnFling(int direction);
    }

    /**
     * In pixels and in pixels per millisecond. For example, 100 px moved within 333 ms passes.
     */
    private static final int MIN_DISTANCE = 100;
    private static final float MIN_VELOCITY = 0.3f;

    private FlingListener mListener;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private boolean mReported;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    /** Uses fixed pixel thresholds. */
    public void ForwardTouchEvent(MotionEvent event) {
        handle(event, MIN_DISTANCE, MIN_VELOCITY);
    }

    /** Uses the device's scaled thresholds, so that a short, quick swipe counts too. */
    public void ForwardTouchEvent(MotionEvent event, Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // The distance threshold is twice the touch slop. The fling velocity is per second, so
        // dividing by 1000 gives px per ms.
        handle(event, config.getScaledTouchSlop() * 2, config.getScaledMinimumFlingVelocity() / 1000f);
    }

    private void handle(MotionEvent event, int minDistance, float minVelocity) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The same DOWN forwarded through both methods arrives twice. A matching time and
                // position keep the first record and its reported flag, so the gesture is still
                // reported once.
                if (event.getEventTime() != mDownTime || event.getX() != mDownX || event.getY() != mDownY) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownTime = event.getEventTime();
                    mReported = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Already reported through the other forwarding call.
                if (mReported || mListener == null) {
                    break;
                }
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // At least 1 ms, so an UP at the DOWN's own time does not divide by zero.
                long dt = Math.max(1, event.getEventTime() - mDownTime);
                // A diagonal with equal dx and dy counts as vertical.
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                float distance = horizontal ? Math.abs(dx) : Math.abs(dy);
                if (distance >= minDistance && distance / dt >= minVelocity) {
                    mReported = true;
                    mListener.OnFling(horizontal ? (dx < 0 ? FLING_LEFT : FLING_RIGHT) : (dy < 0 ? FLING_UP : FLING_DOWN));
                }
                break;
            default:
                break;
        }
    }
}
