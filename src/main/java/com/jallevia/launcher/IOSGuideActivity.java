package com.jallevia.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-start guide shown after the terms are accepted: the home screen's main gestures, one
 * tip after another; the last button ends the guide with RESULT_OK.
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
