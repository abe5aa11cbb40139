/*
 * Draws a rounded progress bar whose look depends on its state. While downloading, the blue fill
 * runs to the progress and a percent label is shown. While installing, three white dots bounce and
 * fade in a staggered loop. Otherwise the bar is full and carries the label. setState starts the
 * dot animators on entering the installing state and cancels them on any other state or on detach;
 * each animator gets a listener holding the button and the dot index. onDraw reads the two value
 * arrays, and state and progress survive a configuration change through SavedState.
 */
package com.tortadex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button: a rounded bar filled up to the progress while downloading, and three bouncing
 * dots while the download is installed. The dots' heights and alphas are animated values.
 */
public class DownloadProgressButton extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_INSTALLING = 2;

    private static final int DOTS = 3;

    /** Vertical offset of each dot. */
    final float[] firstAnimatedValues = new float[DOTS];
    /** Alpha (0..255) of each dot. */
    final float[] secondAnimatedValues = new float[DOTS];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Slots 2i and 2i+1 hold the bounce and fade animators of dot i; they are null while no dots
     * run.
     */
    private final ValueAnimator[] animators = new ValueAnimator[DOTS * 2];
    private int state = STATE_NORMAL;
    private float progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < DOTS; i++) {
            // Dots start fully opaque, so a frame drawn before the first fade update still shows
            // them.
            secondAnimatedValues[i] = 255;
        }
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(float progress) {
        // Clamped to 0..100: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Setting the current state again does nothing, so repeated calls with the installing
        // state do not start a second set of animators.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (state == STATE_INSTALLING) {
            startDots();
        } else {
            stopDots();
        }
        invalidate();
    }

    private void startDots() {
        // Bounce height is 6 dp: at density 2 a dot rises 12 px and falls back within each 600 ms
        // loop.
        float height = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < DOTS; i++) {
            ValueAnimator bounce = ValueAnimator.ofFloat(0, -height, 0);
            bounce.setDuration(600);
            bounce.setRepeatCount(ValueAnimator.INFINITE);
            // Dot i starts 120 ms after the dot before it (0, 120 and 240 ms), so the dots move as
            // a wave.
            bounce.setStartDelay(i * 120L);
            bounce.addUpdateListener(new FirstProgressUpdateListener(this, i));
            ValueAnimator fade = ValueAnimator.ofFloat(255, 100, 255);
            fade.setDuration(600);
            fade.setRepeatCount(ValueAnimator.INFINITE);
            fade.setStartDelay(i * 120L);
            fade.addUpdateListener(new SecondProgressUpdateListener(this, i));
            animators[i * 2] = bounce;
            animators[i * 2 + 1] = fade;
            bounce.start();
            fade.start();
        }
    }

    private void stopDots() {
        for (int i = 0; i < animators.length; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endlessly repeating animators once the view leaves its window.
        stopDots();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        if (state == STATE_DOWNLOADING) {
            // The fill ends at the progress share of the width: at 40 on a 300 px button it ends
            // at 120 px.
            rect.right = getWidth() * progress / 100f;
        }
        // At 0 progress while downloading, the fill draw is skipped and only the grey track shows.
        if (state != STATE_DOWNLOADING || progress > 0) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (state == STATE_INSTALLING) {
            paint.setColor(Color.WHITE);
            float r = 3 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < DOTS; i++) {
                paint.setAlpha((int) secondAnimatedValues[i]);
                // Dots sit 4r apart around the middle one: i = 0, 1 and 2 give x offsets of -4r, 0
                // and 4r.
                canvas.drawCircle(getWidth() / 2f + (i - 1) * r * 4, getHeight() / 2f + firstAnimatedValues[i], r, paint);
            }
            // The paint is shared, so its alpha goes back to full for the next draw.
            paint.setAlpha(255);
        } else {
            paint.setColor(Color.WHITE);
            // The label shows the whole-number percent: 57.8 shows as 57%.
            String label = (int) progress + "%";
            // Subtracting half of descent plus ascent puts the text's vertical centre on the
            // button's midline.
            canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.state = state;
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState ss = (SavedState) parcelable;
        super.onRestoreInstanceState(ss.getSuperState());
        progress = ss.progress;
        // setState runs after progress is restored, so a restored installing state starts the dots
        // again, unless the view is already in that state.
        setState(ss.state);
    }

    /** State and progress of the button across a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int state;
        float progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads state and then progress, the order in which writeToParcel writes them.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            state = in.readInt();
            progress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
            out.writeFloat(progress);
        }
    }
}
