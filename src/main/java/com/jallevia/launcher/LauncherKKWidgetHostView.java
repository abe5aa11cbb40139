package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The base of the launcher's own widgets (cleaner, clocks, weather, switches): a view that sits in
 * cells of a page like a system widget and hands a long press to the home screen.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    private boolean mHasPerformedLongPress;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && isPressed()) {
                mHasPerformedLongPress = performLongClick();
            }
        }
    };

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the touch away from the widget's children once it became a long press. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHasPerformedLongPress) {
            mHasPerformedLongPress = false;
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                postDelayed(mLongPress, android.view.ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(mLongPress);
                break;
        }
        return false;
    }
}
