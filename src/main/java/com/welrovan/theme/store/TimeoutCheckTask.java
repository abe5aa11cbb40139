/*
 * Ends the loading state of a ThemeLatestView when run, and shows a timeout toast only if its
 * theme list exists but is still empty.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

final class TimeoutCheckTask implements Runnable {
    final ThemeLatestView activity;

    TimeoutCheckTask(ThemeLatestView activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.stopLoading();
        if (this.activity.themes != null && this.activity.themes.size() <= 0) {
            Toast.makeText(this.activity.context, "Time out, please check later", Toast.LENGTH_SHORT).show();
        }
    }
}
