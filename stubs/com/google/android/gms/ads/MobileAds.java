// Stand-in for Google Mobile Ads' MobileAds (not served): the plain ad service the app's ad slots
// load from. Loads answer on the main thread a moment later, as the SDK does; a request fills when
// the service was initialized and the unit id has the "ca-app-pub-<publisher>/<unit>" form.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static boolean initialized;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * Checks one load request and answers it on the main thread: null when it fills, else the error
     * the load callback gets.
     */
    public static void request(final String unitId, final AdRequest request, final Answer answer) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    answer.onAnswer(new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Mobile Ads not initialized", null));
                } else if (request == null || unitId == null || !unitId.matches("ca-app-pub-\\d+/\\d+")) {
                    answer.onAnswer(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + unitId, null));
                } else {
                    // Every valid request fills; real loads can also fail with no fill or a
                    // network error.
                    answer.onAnswer(null);
                }
            }
        });
    }

    public interface Answer {
        void onAnswer(LoadAdError error);
    }
}
