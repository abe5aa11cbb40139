/*
 * Resizes the center view's bottom view whenever the recycler view's scroll state changes: 40 dp
 * while more content lies below, and 60 dp once the list has reached its end.
 */
package com.jallevia.notificationtoolbar;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.Utilities;

final class ScrollStateListener extends RecyclerView.OnScrollListener {
    final NotificationCenterView view;

    ScrollStateListener(NotificationCenterView view) {
        this.view = view;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.bottomView.getLayoutParams();
            // canScrollVertically(1) checks for downward scrolling. The dp values are converted to
            // pixels with the current display metrics.
            if (recyclerView.canScrollVertically(1)) {
                layoutParams.height = Utilities.pxFromDp(40.0f, view.getResources().getDisplayMetrics());
            } else {
                layoutParams.height = Utilities.pxFromDp(60.0f, view.getResources().getDisplayMetrics());
            }
            view.bottomView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing beyond the base scroll callback.
     */
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
