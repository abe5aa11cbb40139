/*
 * Forwards every touch on the view it is attached to into NotificationCenterView.handleTouchEvent.
 */
package com.jallevia.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

final class CenterTouchListener implements View.OnTouchListener {
    final NotificationCenterView view;

    CenterTouchListener(NotificationCenterView view) {
        this.view = view;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.view.handleTouchEvent(motionEvent);
        // Returning true consumes the event, so the touched view's own touch handling never runs.
        return true;
    }
}
