/*
 * When the custom content is shown, opens a search screen. If a specific search app package has a
 * launch intent, it tries that app's search action first, and otherwise falls back to the global
 * search activity from SearchManager. A shared static flag on Launcher is set after a successful
 * start, and every failure is swallowed.
 */
package com.jallevia.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;

final class Launcher$9 implements Launcher.CustomContentCallbacks
{
    final Launcher launcher;
    
    Launcher$9(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onShow() {
        try {
            if (launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                final Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                // A failed start of the app's action is swallowed here, so control falls through
                // to the fallback check below.
                try {
                    launcher.startActivity(intent);
                    Launcher.isGoogleNow = true;
                }
                catch (Exception ex) {}
            }
            // The flag is never reset in this method, so once it is true from any earlier call the
            // fallback is skipped, even when the first attempt fails this time.
            if (!Launcher.isGoogleNow) {
                final ComponentName globalSearchActivity = ((SearchManager)launcher.getSystemService("search")).getGlobalSearchActivity();
                final Intent intent2 = new Intent();
                intent2.setComponent(globalSearchActivity);
                // Any failure here, including the SearchManager lookup, reaches the outer catch
                // and leaves the flag unchanged.
                launcher.startActivity(intent2);
                Launcher.isGoogleNow = true;
            }
        }
        catch (Exception ex2) {}
    }
}
