package com.jallevia.widget;

import android.content.Context;

/**
 * The classic digital clock, with a numeric date.
 */
public class ClassicDigitalClockWidget extends OsDigitalClockWidget {

    public ClassicDigitalClockWidget(Context context) {
        // 48 sp time, with the date as year-month-day and the short weekday.
        super(context, 48, "yyyy-MM-dd EEE");
    }
}
