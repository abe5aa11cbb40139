/*
 * Lays out a title-less dialog in code with a message and a Go button. The package-private
 * constructor lets a subclass supply its own message, while the public one uses the
 * default-launcher text. A Go tap goes to the listener set through setOnGoButtonOnclickListener,
 * and the dialog closes itself only when no listener is set.
 */
package com.jallevia.launcher;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to make this launcher the default home app: a message and a "Go" button, whose
 * tap is handed to the listener.
 */
public class SetDefaultLauncherDialog extends Dialog {
    /** Told when "Go" is tapped. */
    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    private OnGoButtonOnclickListener mListener;

    public SetDefaultLauncherDialog(Context context) {
        this(context, context.getString(R.string.set_default_launcher_message));
    }

    SetDefaultLauncherDialog(Context context, CharSequence message) {
        super(context);
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        Button go = new Button(context);
        go.setText(R.string.go);
        go.setOnClickListener(v -> {
            // With a listener set, closing the dialog is left to the listener.
            if (mListener != null) {
                mListener.onGoButtonClick();
            } else {
                dismiss();
            }
        });
        root.addView(go);
        setContentView(root);
    }

    /**
     * Can be called at any time after construction, since the click handler reads the field at tap
     * time; passing null brings back the plain dismiss.
     */
    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mListener = listener;
    }
}
