package com.jallevia.widget;

import android.content.Context;

/**
 * The 4x4 digital clock, large text, the date on two lines with the year.
 */
public class OsDigitalClock4x4Widget extends OsDigitalClockWidget {

    public OsDigitalClock4x4Widget(Context context) {
        // 80 sp time; the newline puts the weekday on its own line above the month, day and year.
        super(context, 80, "EEEE\nMMMM d, yyyy");
    }
}
