/*
 * Builds a vertical stack of two TextClocks, the time above the date, in white with a shadow. The
 * protected constructor takes the time size and date pattern, and the public one supplies the 2x2
 * defaults. A tap on the whole view asks ClockAppResolver for a clock activity and starts it if
 * one exists.
 */
package com.jallevia.widget;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.jallevia.widget.clock.ClockAppResolver;

/**
 * The 2x2 digital clock: the time over the weekday and date, following the system's 12/24-hour
 * choice. A tap opens the clock app. The other sizes change the text sizes and formats.
 */
public class OsDigitalClockWidget extends LinearLayout implements View.OnClickListener {

    protected final TextClock timeView;
    protected final TextClock dateView;

    public OsDigitalClockWidget(Context context) {
        this(context, 40, "EEE, MMM d");
    }

    protected OsDigitalClockWidget(Context context, int timeSp, String dateFormat) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextClock(context);
        timeView.setFormat12Hour("h:mm");
        timeView.setFormat24Hour("HH:mm");
        // The time size comes from the caller in sp.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeSp);
        timeView.setTextColor(0xFFFFFFFF);
        timeView.setShadowLayer(2, 0, 1, 0x80000000);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dateView = new TextClock(context);
        // The date uses the same pattern for 12- and 24-hour mode, so only the time follows the
        // system choice.
        dateView.setFormat12Hour(dateFormat);
        dateView.setFormat24Hour(dateFormat);
        // The date is a third of the time size, with 12 sp as the floor. 48 gives 16, 80 gives 26,
        // and 30 would give 10, which is raised to 12.
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(12, timeSp / 3));
        dateView.setTextColor(0xFFFFFFFF);
        dateView.setShadowLayer(2, 0, 1, 0x80000000);
        addView(dateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = ClockAppResolver.resolveIntent(getContext());
        // With no clock activity the tap does nothing.
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }
}
