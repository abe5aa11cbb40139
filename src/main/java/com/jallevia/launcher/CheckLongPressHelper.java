package com.jallevia.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Long press for widget views, whose children take the touches: it watches the touches the view
 * intercepts and, after the long-press timeout, runs the view's long click; the rest of that
 * touch is then taken from the children.
 */
final class CheckLongPressHelper {
    private final View mView;
    private boolean mHasPerformedLongPress;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            // The runnable can run after the touch ended or the view left its parent; these checks
            // then skip the long click.
            if (mView.getParent() != null && mView.isPressed()) {
                mHasPerformedLongPress = mView.performLongClick();
            }
        }
    };

    CheckLongPressHelper(View view) {
        mView = view;
    }

    /** For the view's onInterceptTouchEvent: true once a long press has fired. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a long press, the next intercepted event returns true so the view takes the rest
        // of that touch from its children; the flag is cleared so this happens once.
        if (mHasPerformedLongPress) {
            mHasPerformedLongPress = false;
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mView.setPressed(true);
                // Cancelled on up or cancel below, so a press shorter than the long-press timeout
                // never fires.
                mView.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mView.setPressed(false);
                mView.removeCallbacks(mLongPress);
                break;
        }
        return false;
    }
}
