/*
 * Reads the secure setting that lists enabled notification listeners, a colon-separated list of
 * flattened component names, and reports whether any entry belongs to this app's package.
 */
package com.jallevia.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class SystemUIUtils {

    /** True when the user let one of this app's notification listeners read notifications. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            // Entries that do not parse as components give null and are skipped.
            ComponentName cn = ComponentName.unflattenFromString(name);
            if (cn != null && TextUtils.equals(cn.getPackageName(), context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
