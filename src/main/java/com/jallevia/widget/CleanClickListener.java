package com.jallevia.widget;

import android.view.View;

/**
 * Starts a memory clean on a tap, unless one is running.
 */
final class CleanClickListener implements View.OnClickListener {
    final CleanerWidgetView view;

    CleanClickListener(CleanerWidgetView cleanerWidgetView) {
        this.view = cleanerWidgetView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Taps are ignored while refreshing is set, so a clean in progress is not started again.
        if (!view.refreshing) {
            view.new MemoryCleanTask().execute();
        }
    }
}
