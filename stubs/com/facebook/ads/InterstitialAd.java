// Stand-in for Facebook Audience Network's InterstitialAd (not served): loads from the stand-in ad
// service a moment later on the main thread (it fills when AudienceNetworkAds was initialized and
// the placement id has the "<app id>_<placement>" digits form) and shows a plain full-screen ad over
// the resumed activity.
package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loaded = false;
        // Unlike Audience Network, nothing is loaded over the network: one main-thread post
        // decides fill from the initialized flag and the placement id's form.
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (!AudienceNetworkAds.initialized) {
                listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "Audience Network not initialized"));
            } else if (placementId == null || !placementId.matches("\\d+_\\d+")) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for " + placementId));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /** Shows the loaded ad once; returns false when nothing is loaded or no activity is resumed. */
    public boolean show() {
        // Unlike Audience Network's full-screen ad activity, this shows a plain dialog over the
        // context or resumed activity, and closing it reports the dismissal.
        Activity activity = context instanceof Activity ? (Activity) context : AudienceNetworkAds.resumedActivity;
        if (!isAdLoaded() || activity == null || activity.isFinishing()) return false;
        loaded = false;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(40, 60, 110));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText("Test ad\n" + placementId);
        text.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this); });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> { if (listener != null) listener.onInterstitialDismissed(this); });
        dialog.show();
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        // This only sets flags, so a load already posted is dropped.
        destroyed = true;
        loaded = false;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
