/*
 * Runs a three-state machine (idle, dragging, settling) fed by onTouchEvent. A move starts a drag
 * once the horizontal displacement from the down point passes the touch slop, beats the vertical
 * one and points in an allowed direction. The listener then gets onDragStart, onDrag on each move,
 * and onDragEnd on up or cancel, when the state turns to settling. The owner must call
 * finishedScrolling when its animation ends to get back to idle.
 */
package com.jallevia.launcher.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a horizontal pull (the App Library sliding in from the right) from other touches: once the
 * finger has moved past the touch slop in an allowed direction it reports the drag and, on
 * release, its velocity and whether it was a fling.
 */
public class HorizontalPullDetector {
    /** Finger moving left (the displacement gets negative). */
    public static final int DIRECTION_LEFT = 1;
    /** Finger moving right. */
    public static final int DIRECTION_RIGHT = 2;
    /**
     * For example, 40 px over the last 20 ms is 2 px/ms, which counts as a fling.
     */
    private static final float FLING_VELOCITY = 1f; // px per ms
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;

    /** Gets the drag of a pull. */
    public interface Listener {
        void onDragStart();

        boolean onDrag(float displacement, float velocity);

        void onDragEnd(float velocity, boolean fling);
    }

    public Listener mListener;
    private final float mTouchSlop;
    private int mState = STATE_IDLE;
    /**
     * A bitmask of DIRECTION_ flags. While it is 0, a drag can start only through the settling
     * shortcut.
     */
    private int mDirections;
    private boolean mIgnoreSlopWhenSettling;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private long mLastTime;
    private float mVelocity;
    private float mDisplacement;

    public HorizontalPullDetector(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDetectableScrollConditions(int directions, boolean ignoreSlopWhenSettling) {
        mDirections = directions;
        mIgnoreSlopWhenSettling = ignoreSlopWhenSettling;
    }

    public boolean isIdleState() {
        return mState == STATE_IDLE;
    }

    public boolean isSettlingState() {
        return mState == STATE_SETTLING;
    }

    public boolean isDraggingOrSettling() {
        return mState == STATE_DRAGGING || mState == STATE_SETTLING;
    }

    /** The panel has come to rest after a release. */
    public void finishedScrolling() {
        mState = STATE_IDLE;
    }

    private boolean shouldStartDrag(float dx, float dy) {
        // With this option, a touch during settling takes the panel over without waiting for the
        // slop.
        if (mState == STATE_SETTLING && mIgnoreSlopWhenSettling) {
            return true;
        }
        // With a slop of 8, dx -10 and dy 4 passes on to the direction check, while dx -10 and dy
        // 12 is treated as vertical and rejected.
        if (Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        return (dx < 0 && (mDirections & DIRECTION_LEFT) != 0) || (dx > 0 && (mDirections & DIRECTION_RIGHT) != 0);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mLastTime = ev.getEventTime();
                mVelocity = 0;
                mDisplacement = 0;
                // Resumes dragging at once, with the displacement measured from this new down
                // point.
                if (mState == STATE_SETTLING && mIgnoreSlopWhenSettling) {
                    startDragging();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped to 1 ms so two events with the same timestamp do not divide by zero. The
                // velocity comes from the last move only.
                long dt = Math.max(1, ev.getEventTime() - mLastTime);
                mVelocity = (ev.getX() - mLastX) / dt;
                mLastX = ev.getX();
                mLastTime = ev.getEventTime();
                // Measured from the down point, not from the previous move.
                mDisplacement = ev.getX() - mDownX;
                if (mState != STATE_DRAGGING && shouldStartDrag(mDisplacement, ev.getY() - mDownY)) {
                    startDragging();
                }
                if (mState == STATE_DRAGGING && mListener != null) {
                    mListener.onDrag(mDisplacement, mVelocity);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_DRAGGING) {
                    mState = STATE_SETTLING;
                    if (mListener != null) {
                        // Uses the last move's velocity. A restart from settling that ends with no
                        // moves reports 0, which is not a fling.
                        mListener.onDragEnd(mVelocity, Math.abs(mVelocity) > FLING_VELOCITY);
                    }
                }
                break;
        }
        // Always true, so the caller keeps receiving the rest of the gesture.
        return true;
    }

    private void startDragging() {
        mState = STATE_DRAGGING;
        if (mListener != null) {
            mListener.onDragStart();
        }
    }
}
