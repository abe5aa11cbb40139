package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-start guide shown after the terms are accepted: the home screen's main gestures, one
 * tip after another; the last button ends the guide with RESULT_OK and, while this launcher is not
 * the default home app, has the home screen ask to be it.
 */
public class IOSGuideActivity extends Activity {
    private static final int[] TIPS = {R.string.guide_tip_edit, R.string.guide_tip_library, R.string.guide_tip_search};
    private int mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        final TextView tip = new TextView(this);
        tip.setTextSize(18);
        tip.setText(TIPS[0]);
        root.addView(tip);
        final Button next = new Button(this);
        next.setText(R.string.guide_next);
        next.setOnClickListener(v -> {
            mTip++;
            if (mTip >= TIPS.length) {
                setResult(RESULT_OK);
                if (!Utilities.isDefaultLauncher(this)) {
                    // The home screen then asks to be the default home app (SetDefaultLauncherDialog).
                    sendBroadcast(new Intent("com.model.x.launcher.show_set_default_dialog_ios").setPackage(getPackageName()));
                }
                finish();
                return;
            }
            tip.setText(TIPS[mTip]);
            if (mTip == TIPS.length - 1) {
                next.setText(R.string.guide_done);
            }
        });
        root.addView(next);
        setContentView(root);
    }
}
