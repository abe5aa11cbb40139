/*
 * Turns touches on the OverlayService overlay strip into pull-down gestures. A down stores the
 * start point in the service's shared fields. Moves drag the notification panel if the touch began
 * in the left two fifths of the width, mark the middle fifth for search, or drag the control
 * center panel from the right two fifths when the setting allows it. An up settles each panel open
 * or closed, or opens search after a downward swipe from the middle.
 */
package com.jallevia.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.setting.data.SettingData;

final class OverlayTouchListener implements View.OnTouchListener {

    final OverlayService service;

    OverlayTouchListener(OverlayService service){
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (service.overlayView == null) {
            return false;
        }

        new StringBuilder("onTouch: ").append(event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                service.downX = event.getRawX();
                service.downY = event.getRawY();
                // maxRawY is reset so that only the lowest point of this gesture decides later
                // whether a panel closes.
                service.maxRawY = 0f;
                service.middleTouched = false;
                break;
            case MotionEvent.ACTION_UP /*1*/:
                if (service.controlCenterPanel != null) {
                    // Closes when the panel is still at least three quarters hidden, e.g.
                    // translationY of -600 or less for an 800-pixel panel, or when the finger has
                    // risen an eighth of the height (100 px) from its lowest point; otherwise it
                    // opens.
                    if (service.controlCenterPanel.getTranslationY() <= ((float) (-service.controlCenterPanel.getHeight())) / 4.0f * 3f || service.maxRawY - event.getY() >= ((float) service.controlCenterPanel.getHeight()) / 8.0f) {
                        service.controlCenterPanel.setExpanded(false);
                    } else {
                        service.controlCenterPanel.setExpanded(true);
                    }
                }
                float dX = event.getX() - service.downX;
                float dY = event.getY() - service.downY;
                // Search opens only when a move touched the middle, the touch drifted less than
                // one overlay height sideways and went down more than one overlay height.
                if (service.middleTouched && Math.abs(dX) < ((float) service.overlayView.getHeight()) && dY > ((float) service.overlayView.getHeight())) {
                    SearchActivity.startSearch(service, false, false);
                    EventTracker.onEvent(service, "open_search_from_status_middle");
                    service.middleTouched = false;
                    return true;
                } else if (service.notificationPanel == null) {
                    return true;
                } else {
                    if (service.notificationPanel.getTranslationY() <= ((float) (-service.notificationPanel.getHeight())) / 4.0f * 3f || service.maxRawY - event.getY() >= ((float) service.notificationPanel.getHeight()) / 8.0f) {
                        service.notificationPanel.setExpanded(false);
                        // Closing breaks out to the final return true, while the other branches
                        // return here.
                        break;
                    }
                    service.notificationPanel.setExpanded(true);
                    return true;
                }
            case MotionEvent.ACTION_MOVE /*2*/:
                float y = event.getRawY();
                // The panel follows the finger's distance from the down point, starting at minus
                // its own height, so it is fully hidden at dY2 = 0.
                float dY2 = y - service.downY;
                if (service.maxRawY < y) {
                    service.maxRawY = y;
                }
                // With a 1080-pixel overlay, a start x up to 432 drags notifications, up to 648 is
                // the middle, and anything further right is the control center.
                if (service.downX <= ((float) service.overlayView.getWidth()) / 5.0f * 2.0f) {
                    if (service.notificationPanel == null) {
                        return true;
                    }
                    // Cleared during the drag, so the panel counts as not expanded until
                    // setExpanded runs on up.
                    service.notificationPanel.isExpanded = false;
                    if (service.notificationPanel.getVisibility() != View.VISIBLE) {
                        service.notificationPanel.setVisibility(View.VISIBLE);
                    }
                    service.notificationPanel.setTranslationY(dY2 - ((float) service.notificationPanel.getHeight()));
                    return true;
                } else if (service.downX <= ((float) service.overlayView.getWidth()) / 5.0f * 3f) {
                    service.middleTouched = true;
                    return true;
                } else if (!SettingData.getLauncherControlCenterEnable(service)) {
                    return true;
                } else {
                    if (service.controlCenterPanel == null) {
                        return true;
                    }
                    if (service.controlCenterPanel.getVisibility() != View.VISIBLE) {
                        service.controlCenterPanel.setVisibility(View.VISIBLE);
                    }
                    service.controlCenterPanel.setTranslationY(dY2 - ((float) service.controlCenterPanel.getHeight()));
                    return true;
                }
        }
        // Every event, handled or not, is consumed unless the overlay view is null.
        return true;
    }
}
