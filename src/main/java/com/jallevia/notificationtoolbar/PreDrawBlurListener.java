/*
 * Before each draw of the center view's tree, rebuilds the blurred background of each attached
 * recycler item that contains a BlurView with id view_blur_bg.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jallevia.launcher.R;
import com.jallevia.launcher.blur.BlurView;

final class PreDrawBlurListener implements ViewTreeObserver.OnPreDrawListener {
    final NotificationCenterView view;

    PreDrawBlurListener(NotificationCenterView view) {
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // Nothing happens until a blur provider is set. Only the currently attached child views
        // are visited, not every adapter item.
        if (view.blurProvider != null) {
            for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
                View findViewById = view.recyclerView.getChildAt(i).findViewById(R.id.view_blur_bg);
                if (findViewById instanceof BlurView) {
                    int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
                    ((BlurView) findViewById).createBlurDrawable(view.blurProvider, dimensionPixelSize);
                }
            }
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
