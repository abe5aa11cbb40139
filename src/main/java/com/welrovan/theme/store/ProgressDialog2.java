/*
 * Builds its layout in code in onCreate from the title and message fields, with one end-aligned
 * button whose click listener the caller supplies.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers a reward ad for a locked item: a title, a message and a button that shows the ad. The
 * button's listener shows the ad; the dialog is dismissed once the ad is up.
 */
public class ProgressDialog2 extends Dialog {
    /**
     * These defaults are shown when setTitleAndMessage is never called.
     */
    private String title = "Unlock for free";
    private String message = "Watch a video to unlock this item.";
    private View.OnClickListener positiveListener;
    private Button positiveButton;

    public ProgressDialog2(Context context) {
        super(context);
    }

    /**
     * The text is read only in onCreate, which runs on the first show, so calls made after that do
     * not change the views.
     */
    public void setTitleAndMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Works before or after the views exist. The listener is stored for onCreate, and applied at
     * once when the button already exists.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        if (positiveButton != null) {
            positiveButton.setOnClickListener(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // 18 sp, since setTextSize without a unit uses sp.
        titleView.setTextSize(18);
        root.addView(titleView);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        // Half the padding goes above the message and the full padding below it, separating it
        // from the button.
        messageView.setPadding(0, pad / 2, 0, pad);
        root.addView(messageView);
        positiveButton = new Button(getContext());
        positiveButton.setText("Watch");
        // The button does not dismiss the dialog itself; the listener must do it.
        positiveButton.setOnClickListener(positiveListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // END aligns the button right in left-to-right layouts and left in right-to-left ones.
        lp.gravity = Gravity.END;
        root.addView(positiveButton, lp);
        setContentView(root);
    }
}
