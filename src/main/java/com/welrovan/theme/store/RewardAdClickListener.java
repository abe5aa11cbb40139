/*
 * Click handler that asks the application to show a reward ad with the stored ad config. The
 * result goes to a fresh RewardAdCallback, which grants the reward and closes the dialog.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.view.View;

import com.ads.config.BaseAd;

final class RewardAdClickListener implements View.OnClickListener {
    final ThemeDownloadActivity activity;
    final Application application;
    final BaseAd adConfig;
    final ProgressDialog2 dialog;

    RewardAdClickListener(ThemeDownloadActivity activity, Application application,
                          BaseAd adConfig, ProgressDialog2 dialog) {
        this.activity = activity;
        this.application = application;
        this.adConfig = adConfig;
        this.dialog = dialog;
    }

    /**
     * The Application must implement StoreCallback; otherwise the cast throws ClassCastException
     * when the view is clicked.
     */
    @Override
    public void onClick(View v) {
        ((StoreCallback)application).showRewardAd(activity, adConfig,
                new RewardAdCallback(this));
    }
}
