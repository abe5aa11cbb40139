/*
 * Closes the lottery result dialog when its dismiss button is tapped, and does nothing if the
 * dialog is already hidden.
 */
package com.jallevia.lottery;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    DismissClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
