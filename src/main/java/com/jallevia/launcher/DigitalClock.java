/*
 * Formats the current time into the text on construction and again on every time tick, time change
 * or time-zone change broadcast. The view listens for these broadcasts only between attach and
 * detach. The 24-hour setting is read again on each update, so a change to it shows at the next
 * refresh.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/** The time in the status bar, in the phone's 12 or 24 hour format, kept up to the minute. */
public class DigitalClock extends TextView {
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTime();
    }

    void updateTime() {
        // Both patterns drop the leading zero of the hour, so five past two in the afternoon reads
        // "14:05" or "2:05".
        String format = DateFormat.is24HourFormat(getContext()) ? "H:mm" : "h:mm";
        setText(DateFormat.format(format, Calendar.getInstance()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(mTimeReceiver, filter);
        // The time may have moved on while the view was detached and heard no broadcasts, so it is
        // refreshed straight away.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the registration in onAttachedToWindow; detaching without a matching
        // attach would ask the context to unregister a receiver it does not hold.
        getContext().unregisterReceiver(mTimeReceiver);
    }
}
