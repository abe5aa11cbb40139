package com.jallevia.launcher.util;

import android.view.MotionEvent;

/** A part of the launcher that the drag layer hands touch events to before its children. */
public interface TouchController {
    /** True to take over the gesture that this event starts or continues. */
    boolean onInterceptTouchEvent(MotionEvent ev);

    /**
     * Receives the events of a gesture; true when the event was used.
     */
    boolean onTouchEvent(MotionEvent ev);
}
