package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** A system widget on a page; a long press on it goes to the home screen, not to the widget. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private boolean mHasPerformedLongPress;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && isPressed()) {
                mHasPerformedLongPress = performLongClick();
            }
        }
    };

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /** Shown when the widget's own layout can't be loaded. */
    @Override
    protected View getErrorView() {
        android.widget.TextView v = new android.widget.TextView(getContext());
        v.setText(R.string.activity_not_found);
        return v;
    }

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
