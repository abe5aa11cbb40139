/*
 * Collapses the notification center and, on Lollipop or later, opens the system screen for
 * notification listener settings.
 */
package com.jallevia.notificationtoolbar;

import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.Utilities;

final class SettingsClickListener implements View.OnClickListener {
    final NotificationCenterView view;

    SettingsClickListener(NotificationCenterView view) {
        this.view = view;
    }

    public final void onClick(View view2) {
        view.setExpanded(false);
        if (Utilities.ATLEAST_LOLLIPOP) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // The intent is started only when some activity resolves it. NEW_TASK is added because
            // the view's context may not be an activity.
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        }
    }
}
