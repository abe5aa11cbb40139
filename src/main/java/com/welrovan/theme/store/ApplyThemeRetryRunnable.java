/*
 * Posted work that calls ThemeApplyActivity.retryApply for the activity it holds, so a retry can
 * be scheduled as a Runnable.
 */
package com.welrovan.theme.store;

final class ApplyThemeRetryRunnable implements Runnable {
    final ThemeApplyActivity activity;

    ApplyThemeRetryRunnable(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThemeApplyActivity.retryApply(activity);
    }
}
