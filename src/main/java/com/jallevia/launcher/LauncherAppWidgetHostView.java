package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** A system widget on a page; a long press on it goes to the home screen, not to the widget. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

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
        // The helper decides; once it reports a long press, the widget's children no longer get
        // the touch.
        return mLongPressHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN already went through onInterceptTouchEvent. The rest of the gesture reaches
        // this view directly when no child takes it, and the helper still has to see the moves and
        // the up or cancel.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mLongPressHelper.onInterceptTouchEvent(ev);
        }
        // Claims the gesture, so its remaining events keep coming here.
        return true;
    }
}
