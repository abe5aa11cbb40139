/*
 * Stacks three texts: the weekday in red capitals, the day of the month in large black digits, and
 * up to three of today's calendar entries in grey. update recomputes all three from the current
 * time, and loadEvents queries calendar instances from now until 23:59 of the same day. update
 * runs once at construction and again on each attach.
 */
package com.jallevia.widget;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The 2x2 calendar: today's weekday and date, and the next events of today (with the calendar
 * permission), at most three.
 */
public class TodayScheduleWidget extends LinearLayout {

    private static final int MAX_EVENTS = 3;

    private final TextView weekdayView;
    private final TextView dayView;
    private final TextView eventsView;

    public TodayScheduleWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The texts appear in the order they are added: weekday, day, then events.
        weekdayView = text(13, 0xFFFF3B30);
        dayView = text(34, 0xFF000000);
        eventsView = text(12, 0xFF8E8E93);
        update();
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        addView(view);
        return view;
    }

    final void update() {
        Calendar now = Calendar.getInstance();
        // The weekday is both named and upper-cased with the default locale.
        weekdayView.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now.getTime()).toUpperCase(Locale.getDefault()));
        dayView.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
        eventsView.setText(loadEvents(now));
    }

    /** The titles and start times of today's remaining events, one a line. */
    private String loadEvents(Calendar now) {
        // Without the calendar permission the events line is empty.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // The end time keeps now's seconds and milliseconds. At 14:05:30 the window is 14:05:30 to
        // 23:59:30.
        Calendar end = (Calendar) now.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        // The Instances URI takes the window's start and end in milliseconds as two appended path
        // segments.
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now.getTimeInMillis());
        ContentUris.appendId(uri, end.getTimeInMillis());
        StringBuilder events = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri.build(),
                    new String[]{CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN},
                    null, null, CalendarContract.Instances.BEGIN + " ASC");
            // Start times always use the 24-hour HH:mm form, whatever the system setting.
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            int count = 0;
            // count caps the output at MAX_EVENTS lines, earliest start first.
            while (cursor != null && cursor.moveToNext() && count < MAX_EVENTS) {
                // A newline goes only between entries, so the text never ends with one.
                if (count > 0) {
                    events.append('\n');
                }
                events.append(time.format(cursor.getLong(1))).append(' ').append(cursor.getString(0));
                count++;
            }
        } catch (RuntimeException e) {
            // Any provider failure yields an empty events line, and the finally block still closes
            // the cursor.
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes on attach so the date and events match the current day.
        update();
    }
}
