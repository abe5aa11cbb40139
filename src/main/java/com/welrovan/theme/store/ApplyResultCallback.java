/*
 * Bridges a ResultCallback to the UI thread: when back is called, the string is ignored and an
 * ApplyResultRunnable is posted to finish the apply step.
 */
package com.welrovan.theme.store;

import com.midelor.util.ResultCallback;

final class ApplyResultCallback implements ResultCallback {
    final ThemeApplyActivity activity;

    ApplyResultCallback(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back(String value) {
        activity.runOnUiThread(new ApplyResultRunnable(this));
    }
}
