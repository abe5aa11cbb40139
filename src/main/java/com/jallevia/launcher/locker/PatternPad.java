package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The lock screens' input: a prompt above a 3x3 grid of dots. Tapping dots in turn spells the
 * pattern as a string of their indexes (0 to 8, each used once); "OK" hands it on, and the pad is
 * cleared for the next try.
 */
final class PatternPad extends LinearLayout {
    interface Listener {
        void onPattern(String pattern);
    }

    /** Shortest pattern accepted. */
    static final int MIN_LENGTH = 4;

    final TextView prompt;
    private final StringBuilder mPattern = new StringBuilder();
    /**
     * mDots[i] is the dot whose tap appends digit i to the pattern.
     */
    private final Button[] mDots = new Button[9];

    /** Starts a lock screen for a result when the context is an activity, else in a new task. */
    static void start(Context context, Intent intent, int requestCode) {
        intent.putExtra(ChooseLockPattern.EXTRA_REQUEST_CODE, requestCode);
        // Only an activity can receive a result. Any other context needs a new task to start an
        // activity at all.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Shows a pad with the prompt as the activity's content, and ends it as cancelled until told otherwise. */
    static PatternPad show(Activity activity, Listener listener, int prompt) {
        PatternPad pad = new PatternPad(activity, listener);
        pad.prompt.setText(prompt);
        activity.setContentView(pad);
        // Cancelled is set up front, so Back or any other exit reports a cancel. The listeners
        // replace it with RESULT_OK on success.
        activity.setResult(Activity.RESULT_CANCELED);
        return pad;
    }

    PatternPad(Context context, final Listener listener) {
        super(context);
        setOrientation(VERTICAL);
        // This is 24 dp of padding in pixels; a density of 2.0 gives 48 px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        prompt = new TextView(context);
        prompt.setTextSize(18);
        addView(prompt);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            final int index = i;
            mDots[i] = new Button(context);
            mDots[i].setText("\u25CB");
            mDots[i].setOnClickListener(v -> {
                // A dot already in the pattern is ignored, so each digit occurs at most once and a
                // pattern is at most 9 long. The indexOf check works because every index is a
                // single digit.
                if (mPattern.indexOf(String.valueOf(index)) < 0) {
                    mPattern.append(index);
                    mDots[index].setText("\u25CF");
                }
            });
            grid.addView(mDots[i]);
        }
        addView(grid);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String pattern = mPattern.toString();
            // The pattern is read first, then the pad is cleared before the listener runs. The pad
            // is empty for the next try even when the listener only changes the prompt.
            clear();
            listener.onPattern(pattern);
        });
        addView(ok);
    }

    void clear() {
        mPattern.setLength(0);
        for (Button dot : mDots) {
            dot.setText("\u25CB");
        }
    }
}
