package com.tortadex.reward;

import android.app.Activity;

/**
 * Offers the user a rewarded ad in a dialog (the application implements it).
 */
public interface RewardDialogProvider {
    /** Told on the UI thread when the ad closes and when the reward is earned. */
    interface RewardListener {
        void onClosed();

        /**
         * Distinct from onClosed: the reward is granted here, not on closing.
         */
        void onRewarded();
    }

    /** Returns false, showing nothing, when no rewarded ad is ready. */
    boolean showRewardDialog(Activity activity, RewardListener listener);
}
