/*
 * Runs on the UI thread after ApplyResultCallback posts it, and calls finishApply on the activity
 * reached through that callback.
 */
package com.welrovan.theme.store;

final class ApplyResultRunnable implements Runnable {
    final ApplyResultCallback callback;

    ApplyResultRunnable(ApplyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.finishApply();
    }
}
