package com.jallevia.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side index of a list: its letters stacked top to bottom (A-Z and # unless changeValue gives
 * others), with a recent mark on top when enabled. Touching or sliding over a letter tells the
 * listener that letter; lifting the finger tells it the touch ended. The letters of the sections
 * in view can be lit.
 */
public class RulerView extends View {
    /** Told of the letter under the finger, and when the finger lifts. */
    public interface OnRulerChangeListener {
        void onRulerChange(String alphabet);

        void removeRulerChange();
    }

    /** The recent mark, reported like a letter. */
    public static final String RECENT = "\u2606";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private OnRulerChangeListener mListener;
    /**
     * Index into letters(), which counts the recent mark when enabled; -1 for none.
     */
    private int mSelected = -1;
    private boolean mRecent;
    private String mLightFrom;
    private String mLightTo;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters to show, one character each. */
    public void changeValue(String letters) {
        mLetters = letters;
        invalidate();
    }

    /** Puts the recent mark above the letters. */
    public void setRecentEnable() {
        mRecent = true;
        invalidate();
    }

    /** Lights the letters from one section to another (both included), or none when light is false. */
    public void lightRuler(String from, String to, boolean light) {
        mLightFrom = light ? from : null;
        mLightTo = light ? to : null;
        invalidate();
    }

    private String letters() {
        // The mark is prepended only when absent, so letters that already start with it aren't
        // doubled; when added, every index shifts by one.
        return mRecent && !mLetters.startsWith(RECENT) ? RECENT + mLetters : mLetters;
    }

    public void setRulerTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String letters = letters();
        if (letters.isEmpty()) {
            return;
        }
        // indexOf finds the first match; a section letter not on the ruler lights nothing.
        int from = mLightFrom != null ? letters.indexOf(mLightFrom) : -1;
        int to = mLightTo != null ? letters.indexOf(mLightTo) : -1;
        // Each letter gets an equal slice of the inner height. Example: 540 px and 27 letters give
        // 20 px cells.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length();
        for (int i = 0; i < letters.length(); i++) {
            // Lights from..max(from, to): when to is missing or comes before from, only from is
            // lit.
            mPaint.setFakeBoldText(i == mSelected || (from >= 0 && i >= from && i <= Math.max(from, to)));
            // Baseline is the cell's top plus half of cell plus text size, roughly centring the
            // glyph. Example: cell 20, size 22, i = 0 gives 21 px below the padding.
            canvas.drawText(letters.substring(i, i + 1), getWidth() / 2f,
                    getPaddingTop() + cell * i + (cell + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String letters = letters();
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel always clear the selection and tell the listener, even if no letter was
        // reported.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mSelected = -1;
            invalidate();
            if (mListener != null) {
                mListener.removeRulerChange();
            }
            return true;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length();
        // A zero cell (view not laid out) maps every touch to the first letter.
        int index = cell > 0 ? (int) ((event.getY() - getPaddingTop()) / cell) : 0;
        // Touches above or below the letters clamp to the first or last. Example: y = 600 in 20 px
        // cells gives 30, clamped to 26 for 27 letters.
        index = Math.max(0, Math.min(letters.length() - 1, index));
        // Reports only on a change, so sliding within one cell doesn't repeat the callback.
        if (index != mSelected) {
            mSelected = index;
            invalidate();
            if (mListener != null) {
                mListener.onRulerChange(letters.substring(index, index + 1));
            }
        }
        return true;
    }
}
