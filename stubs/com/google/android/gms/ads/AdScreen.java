// Part of the Google Mobile Ads stand-in (not served): the plain full-screen ad every full-screen
// ad type shows, a full-screen dialog over the activity with a close button. An ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdScreen {
    private final String unitId;
    private FullScreenContentCallback callback;
    private boolean used;
    private Dialog dialog;

    public AdScreen(String unitId) {
        this.unitId = unitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad over the activity; closeAction runs when the user closes it, before the
     * dismissed event. A second show, or a finishing activity, fails to show.
     */
    public void show(Activity activity, final Runnable closeAction) {
        if (used || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                        used ? "The ad has already been shown." : "No activity to show the ad in.", null));
            }
            return;
        }
        used = true;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText("Test ad\n" + unitId);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(text);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            if (closeAction != null) closeAction.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** Closes the ad as the user's close button does. */
    public void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
