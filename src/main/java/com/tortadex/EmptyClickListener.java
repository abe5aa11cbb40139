/*
 * Click handler that holds the setting activity but does nothing when its view is clicked.
 */
package com.tortadex;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final LiveEffectSettingActivity activity;

    EmptyClickListener(LiveEffectSettingActivity liveEffectSettingActivity) {
        activity = liveEffectSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        // This method is empty
    }
}
