package com.jallevia.widget.freestyle;

import android.view.View;

/**
 * Opens the setting screen for the style that was tapped.
 */
final class StyleClickListener implements View.OnClickListener {

    final FreeStyleSelectStyleActivity activity;

    StyleClickListener(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view's id is what is passed on as the style, so each style view's id has to
        // be set to match.
        FreeStyleSettingActivity.launchWithStyle(activity, activity.appWidgetId, v.getId());
    }
}
