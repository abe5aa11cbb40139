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
    /**
     * Decides when a press has lasted long enough to count as a long press.
     */
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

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
        return mLongPressHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event came through onInterceptTouchEvent. Later events that no child takes land
        // here, and the helper must still see them to end or cancel the press.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mLongPressHelper.onInterceptTouchEvent(ev);
        }
        // Claims the gesture, so its remaining events keep coming to this view.
        return true;
    }
}
