package com.jallevia.lottery;

import android.content.DialogInterface;

/**
 * Once the result dialog closes, the GO button starts pulsing again if spins are left.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LotteryActivity activity;

    DialogDismissListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Removed first, so at most one pulse is queued, even if one was already pending.
        activity.handler.removeCallbacks(activity.pendingTask);
        if (activity.spinNum > 0) {
            activity.handler.postDelayed(activity.pendingTask, 1000);
        }
    }
}
