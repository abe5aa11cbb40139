package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;

import com.ads.config.BaseAd;
import com.ads.config.SimpleAdListener;

/**
 * What the theme store needs from the application that hosts it: the rate and prime dialogs and
 * reward ads. The store checks {@code getApplication() instanceof StoreCallback} before each use.
 */
public interface StoreCallback {
    /** Shows the rate prompt when it is due. */
    void checkHasRate(Context context);

    /** Shows the prime (paid) offer in place of an item; true when it was shown. */
    boolean showPrimeRateDialog(Activity activity);

    /** Shows the reward ad ad (or the next one ready, when null); the listener hears the reward. */
    BaseAd showRewardAd(Activity activity, BaseAd ad, SimpleAdListener listener);
}
