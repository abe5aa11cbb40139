package com.jallevia.widget;

import android.content.Context;

/**
 * The 4x2 digital clock, wider text and the full weekday.
 */
public class OsDigitalClock4x2Widget extends OsDigitalClockWidget {

    public OsDigitalClock4x2Widget(Context context) {
        // 56 sp time; the date shows the full weekday, the month name and the day.
        super(context, 56, "EEEE, MMMM d");
    }
}
