/*
 * Shows a month title over a row of seven day cells, from Sunday through Saturday, with today's
 * cell in red. The constructor builds the title and the row, then fills them from the current
 * time. showWeek clears and rebuilds the row for any given day. Each attach to a window calls
 * showWeek again, so the week is taken from the clock afresh.
 */
package com.jallevia.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The 4x2 calendar: the month over the current week, Sunday first, today marked in red.
 */
public class CalendarWeekWidget extends LinearLayout {

    private final TextView monthView;
    private final LinearLayout week;

    public CalendarWeekWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        monthView = new TextView(context);
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        monthView.setTextColor(0xFFFF3B30);
        addView(monthView);
        week = new LinearLayout(context);
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The row is filled once here so the view has content even before it is attached.
        showWeek(Calendar.getInstance());
    }

    /** Shows the week of the given day. */
    public void showWeek(Calendar today) {
        // The title always takes the given day's month, even when the week runs into the next or
        // previous month.
        monthView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(today.getTime()));
        week.removeAllViews();
        Calendar day = (Calendar) today.clone();
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7. For a Wednesday (4) this adds -3
        // days, and Calendar.add rolls back across month and year ends.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - today.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(weekday.format(day.getTime()) + "\n" + day.get(Calendar.DAY_OF_MONTH));
            // The cell counts as today only when both the day of year and the year match the given
            // day.
            boolean isToday = day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    && day.get(Calendar.YEAR) == today.get(Calendar.YEAR);
            cell.setTextColor(isToday ? 0xFFFF3B30 : 0xFF000000);
            // A width of 0 with weight 1 splits the row into seven equal cells.
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showWeek(Calendar.getInstance());
    }
}
