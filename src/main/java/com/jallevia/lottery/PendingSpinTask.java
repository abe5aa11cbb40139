package com.jallevia.lottery;

/**
 * Plays the GO button's pulse, inviting a tap while spins are left and the wheel stands still.
 */
final class PendingSpinTask implements Runnable {
    final LotteryActivity activity;

    PendingSpinTask(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isSpinning && activity.spinNum > 0 && activity.goButtonAnimator != null
                && !activity.goButtonAnimator.isStarted()) {
            activity.goButtonAnimator.start();
        }
    }
}
