// Stand-in for Facebook Audience Network's AudienceNetworkAds (not served): the plain ad service.
// initialize() starts it and follows the app's resumed activity, which full-screen ads show over.
package com.facebook.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AudienceNetworkAds {
    static boolean initialized;
    static Activity resumedActivity;

    public static void initialize(Context context) {
        // Unlike Audience Network's, this starts no SDK; it only sets the flag the stub
        // InterstitialAd checks and starts tracking the resumed activity.
        if (initialized) return;
        initialized = true;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { resumedActivity = a; }
                @Override public void onActivityPaused(Activity a) { if (resumedActivity == a) resumedActivity = null; }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { }
            });
        }
        if (context instanceof Activity) resumedActivity = (Activity) context;
    }
}
