/*
 * Click handler that closes the toolbar settings activity by finishing the Activity stored in its
 * context field.
 */
package com.jallevia.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NotificationToolbarMoreActivity activity;

    CloseClickListener(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        this.activity = notificationToolbarMoreActivity;
    }

    /**
     * The cast means the click throws if that context is not an Activity.
     */
    public final void onClick(View view) {
        ((Activity)activity.context).finish();
    }
}
