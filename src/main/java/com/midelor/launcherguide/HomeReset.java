package com.midelor.launcherguide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Leads the user to choose the default home app: the system's home settings where there are
 * some, else the chooser of home apps.
 */
public class HomeReset {

    public static void start(Context context) {
        Intent settings = new Intent(Settings.ACTION_HOME_SETTINGS);
        // Required when context is not an activity.
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolved first, because some devices have no home settings screen.
        if (settings.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(settings);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                // fall back to the chooser below
            }
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // The chooser lists every home app even when one is already the default.
        Intent chooser = Intent.createChooser(home, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Without any home app, nothing is shown.
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // no home app to choose from
        }
    }
}
