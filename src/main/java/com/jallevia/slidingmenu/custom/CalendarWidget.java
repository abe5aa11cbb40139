/*
 * Builds a month calendar widget: a header with the day of month and the month name, a
 * seven-column grid of weekday letters and day numbers, and a list of up to three calendar events
 * from the coming week. When the window becomes visible, the grid labels are rebuilt from today's
 * date and updateSchedule queries the calendar provider, or shows a permission prompt when
 * READ_CALENDAR is missing. onMeasure sizes the content and derives the cell and row sizes that
 * both adapters read when binding, and it notifies them when those sizes change. Taps on the
 * widget, a day cell or an event row all go to onClick, which asks for the permission or opens a
 * calendar app.
 */
package com.jallevia.slidingmenu.custom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.widget.BaseWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历widget
 */

public final class CalendarWidget extends BaseWidget implements View.OnClickListener {


    /**
     * Root of the inflated layout; its click listener is this widget, and onMeasure measures it
     * with the same exact specs as contentView.
     */
    private View parentView;
    /**
     * Holds the month name rather than the weekday; onMeasure subtracts its measured height from
     * the grid height.
     */
    private TextView weekView;
    private TextView dayView;
    /**
     * Prompt shown while READ_CALENDAR is denied; once the permission is seen as granted it is
     * removed from its parent and set to null, which is why each use checks for null.
     */
    private TextView permissionView;
    private RecyclerView scheduleList;
    private RecyclerView dayList;
    /**
     * Day of month captured when the window becomes visible; day cells compare their label with it
     * to choose the highlight.
     */
    private int today = 0;
    /**
     * Grid labels: seven weekday letters, then blank strings for the columns before the 1st, the
     * day numbers, and blanks that fill the last week; DayAdapter reads this list directly.
     */
    private ArrayList<String> dayLabels = new ArrayList<String>();
    private ScheduleAdapter scheduleAdapter;
    /**
     * Holds at most three events, or one placeholder when none are found; ScheduleAdapter reads
     * this list directly.
     */
    private ArrayList<ScheduleItem> events = new ArrayList<ScheduleItem>();
    private DayAdapter dayAdapter;
    private Typeface typeface;
    /**
     * Cell and row sizes in pixels, set by onMeasure and read by the adapters while binding; they
     * stay zero until the first measure.
     */
    int dayWidth = 0;
    int dayHeight = 0;
    int rowHeight = 0;

    public CalendarWidget(Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // -1 is MATCH_PARENT, so the content fills the widget in both directions.
        contentView.setLayoutWidth(-1);
        contentView.setLayoutHeight(-1);
        LayoutInflater.from(launcher).inflate(R.layout.widget_ios_calendar_layout4x2, contentView);
        parentView = findViewById(R.id.calendar_parent);
        weekView = (TextView) findViewById(R.id.calendar_week);
        dayView = (TextView) findViewById(R.id.calendar_day);
        permissionView = (TextView) findViewById(R.id.schedule_permission);
        // Font loaded from the app assets; it is used for the large day number and for every event
        // title.
        typeface = Typeface.createFromAsset(launcher.getAssets(), "fonts/Aileron-Bold.ttf");
        if (dayView != null) {
            dayView.setTypeface(typeface);
        }
        scheduleList = (RecyclerView) findViewById(R.id.calendar_schedule);
        dayList = (RecyclerView) findViewById(R.id.calendar_day_rv);
        // Seven columns, so each run of seven labels forms one row, beginning with the weekday
        // header.
        dayList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dayAdapter = new DayAdapter();
        dayList.setAdapter(dayAdapter);
        parentView.setOnClickListener(this);

        scheduleAdapter = new ScheduleAdapter();
        scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        scheduleList.setAdapter(scheduleAdapter);

        headerView.setVisibility(View.GONE);

    }


    @Override
    public String getTitle() {
        return getResources().getString(R.string.os_calendar);
    }


    @Override
    public void updateSchedule() {
        super.updateSchedule();
        // The check runs only where runtime permissions exist; on older versions the code goes
        // straight to the query.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            final int perCalendar = getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR);
            if (perCalendar != PackageManager.PERMISSION_GRANTED) {
                if (permissionView != null) {
                    permissionView.setVisibility(View.VISIBLE);
                }
                // While the permission is denied, events are left as they were and the list is
                // only redrawn.
                if (scheduleAdapter != null)
                    scheduleAdapter.notifyDataSetChanged();
                return;
            } else if (permissionView != null) {
                // Once granted, the prompt is taken out of the layout for good.
                ViewGroup vg = (ViewGroup) permissionView.getParent();
                if (vg != null) {
                    vg.removeView(permissionView);
                    permissionView = null;
                }
            }
        }
        try {
            long now = System.currentTimeMillis();
            // Selects events that start at or after now and end no later than seven days from now,
            // sorted by start time.
            String selections = CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ? ";
            // 24*60*60*1000*7 = 604,800,000 ms fits in an int, and adding it to the long now gives
            // the upper bound. For example, now 1,000,000,000,000 gives 1,000,604,800,000. Both
            // bounds are passed as strings for the ? placeholders.
            String[] settingPara = new String[]{now + "", (now + 24 * 60 * 60 * 1000 * 7) + ""};
            // The order of this projection sets the column indexes 0 to 3 that the loop reads.
            String[] projection = new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.CALENDAR_COLOR, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND};
            Cursor cursor = getContext().getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    projection,
                    selections,
                    settingPara,
                    CalendarContract.Events.DTSTART);
            events.clear();
            if (cursor != null) {
                new StringBuilder("updateSchedule: ").append(Arrays.toString(cursor.getColumnNames()));
                String title = null;
                long dstart = 0;
                long dend = 0;
                String color;
                // English 12-hour time, such as "9:05 AM".
                SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                while (cursor.moveToNext()) {
                    title = cursor.getString(0);
                    color = cursor.getString(1);
                    dstart = cursor.getLong(2);
                    dend = cursor.getLong(3);
                    String duration = null;
                    // A time range is shown unless the event has zero length or lasts exactly
                    // 86,400,000 ms (one day). For example, 9:00 to 10:30 gives "9:00 AM - 10:30
                    // AM", while midnight to the next midnight leaves the duration null.
                    if (dstart != dend && (dend - dstart != 86400000)) {
                        duration = sdf.format(new Date(dstart)) + " - " + sdf.format(new Date(dend));
                    }
                    new StringBuilder("updateSchedule: ").append(title).append(" ").append(dstart).append(" ").append(dend);
                    events.add(new ScheduleItem(title, duration, color));
                    // Stops after three events, which matches the three rows that onMeasure sizes.
                    if (events.size() >= 3)
                        break;
                }
                cursor.close();
            }
            // With no matches, one placeholder is added with a null duration and color 0, so its
            // row hides both the duration and the color swatch.
            if (events.size() == 0) {
                events.add(new ScheduleItem(getResources().getString(R.string.calendar_no_events_this_week)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scheduleAdapter != null)
            scheduleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (Utilities.ATLEAST_MARSHMALLOW) {
            // Without READ_CALENDAR, the code requests it with code 3002, records this widget on
            // the launcher as mPermissionReqBaseView and returns without opening anything.
            final int perCalendar = launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR);
            if (perCalendar != PackageManager.PERMISSION_GRANTED) {
                launcher.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 3002);
                launcher.mPermissionReqBaseView = this;
                return;
            }
        }
        try {
            // Once the permission is held, it opens the intent from AppUtil.getCalenderIntent, and
            // any failure to start it is ignored.
            Intent intent = AppUtil.getCalenderIntent(launcher.getPackageManager());
            launcher.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Both frameParams and params come from contentView.getLayoutParams(), so they are the
        // same object; contentView is pinned to the measured size and centred at the top.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        frameParams.height = h;
        frameParams.width = w;
        frameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int wSpec = MeasureSpec.makeMeasureSpec(frameParams.width, MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int height = params.height;
        int width = params.width;
        int oldDayHeight = dayHeight;
        // Each cell is a seventh of 88% of half the width. For example, a width of 1000 gives
        // 500*0.88/7 = 62.
        dayWidth = (int) (((double) (width / 2)) * 0.88 / 7);
        // The grid gets 88% of the height minus the month label, split into 7 rows when there are
        // more than 42 labels (the header plus six weeks) and into 6 rows otherwise.
        dayHeight = (int) ((double) height * 0.88 - weekView.getMeasuredHeight());
        dayHeight /= (((dayLabels.size() > 42) ? 7 : 6));
        int addHeight = 0;
        // This keeps cells at least square. For example, height 400 with a 40 px label gives
        // (352-40)/6 = 52, which is below the width of 62, so each of the 6 rows grows by 10 and
        // the content grows by 60 to 460.
        if (dayHeight < dayWidth) {
            addHeight = (dayWidth - dayHeight) * ((dayLabels.size() > 42) ? 7 : 6);
            dayHeight = dayWidth;
        }
        frameParams.height = frameParams.height + addHeight;
        params.height = frameParams.height;
        int specy = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        contentView.measure(wSpec, specy);
        parentView.measure(wSpec, specy);
        int oldRowHeight = rowHeight;
        // Each of the three event rows takes a third of 88% of the final height; for example, 460
        // gives 404/3 = 134.
        rowHeight = (int) ((double) params.height * 0.88) / 3;
        // Adapters are notified only when the size they bind actually changes, so each measure
        // pass does not force a rebind and a new layout.
        if (oldDayHeight != dayHeight && dayAdapter != null) {

            dayAdapter.notifyDataSetChanged();
        }
        if (rowHeight != oldRowHeight && scheduleAdapter != null) {
            scheduleAdapter.notifyDataSetChanged();
        }

        // Reports the measured width together with the content height, which may have grown.
        setMeasuredDimension(w, params.height);
        new StringBuilder("onMeasure: ").append(dayHeight).append(" ").append(dayWidth);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {

        // Labels and events are rebuilt only when the window becomes visible, so the date and the
        // events are current each time the widget is shown.
        if (visibility == View.VISIBLE) {
            Calendar cd = Calendar.getInstance();
            today = cd.get(Calendar.DAY_OF_MONTH);
            int month = cd.get(Calendar.MONTH);
            int week = cd.get(Calendar.DAY_OF_WEEK);
            if (dayView != null) {
                dayView.setText(today + "");
            }
            String[] months = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER",};
            // Calendar.MONTH counts from zero; the check keeps the index inside the twelve names.
            if (month < 12)
                weekView.setText(months[month]);

            dayLabels.clear();
            dayLabels.add("S");
            dayLabels.add("M");
            dayLabels.add("T");
            dayLabels.add("W");
            dayLabels.add("T");
            dayLabels.add("F");
            dayLabels.add("S");
            // column of the first day of the month, 0 = Sunday
            int offset = 7 + (week - today % 7);
            // This is (week - today) mod 7; the added 7 keeps it non-negative, since week is 1 to
            // 7 and today % 7 is 0 to 6. For example, Wednesday (4) the 10th gives 7 + 4 - 3 = 8,
            // so offset 1, and the 1st falls on Monday.
            offset = offset % 7;
            int actualMaximum = cd.getActualMaximum(Calendar.DAY_OF_MONTH);
            int maxDays = actualMaximum + offset;
            // Rounds the days plus the offset up to whole weeks and adds the header. For example,
            // 31 days with offset 5 gives 36, rounded up to 42, plus 7 = 49 labels, which
            // onMeasure counts as 7 rows.
            maxDays = ((maxDays / 7) + (maxDays % 7 > 0 ? 1 : 0)) * 7 + dayLabels.size();
            int idx = 1;
            for (int i = dayLabels.size(); i < maxDays; i++) {
                // Positions 7 to offset+6 stay blank, then come the numbers 1 to the month's
                // maximum, then blanks to the end.
                if ((i >= (offset + 7) && idx <= actualMaximum)) {
                    dayLabels.add(String.valueOf(idx));
                    idx++;
                } else {
                    dayLabels.add("");
                }
            }
            dayAdapter.notifyDataSetChanged();
            updateSchedule();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Row data for the event list; the one-argument constructor, used for the placeholder, leaves
     * duration null and color 0.
     */
    private final class ScheduleItem {
        String title;
        String duration;
        int color;

        ScheduleItem(String title) {
            this.title = title;
        }

        ScheduleItem(String title, String duration, String color) {
            this.title = title;
            this.duration = duration;
            try {
                // The color column is read as text and parsed as a decimal int; a null or
                // non-numeric value falls back to opaque red.
                this.color = Integer.parseInt(color);
            } catch (Exception e) {
                e.printStackTrace();
                this.color = 0xFFFF2222;
            }
        }
    }

    private final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout containerLayout;
        TextView durationView;
        ImageView colorView;

        public ScheduleViewHolder(View v) {
            super(v);

            titleView = (TextView) v.findViewById(R.id.schedule_title);
            containerLayout = (LinearLayout) v.findViewById(R.id.schedule_container);
            durationView = (TextView) v.findViewById(R.id.schedule_duration);
            colorView = (ImageView) v.findViewById(R.id.schedule_color);
        }
    }

    private final class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            // The inflated item's root view is itself the TextView.
            dayText = (TextView) itemView;
        }
    }

    private final class DayAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return dayLabels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DayViewHolder dayHolder = (DayViewHolder) holder;
            ViewGroup.LayoutParams ip = dayHolder.dayText.getLayoutParams();
            // Tapping any day cell runs the same onClick as the rest of the widget.
            dayHolder.itemView.setOnClickListener(CalendarWidget.this);
            ip.width = dayWidth;
            ip.height = dayHeight;
            dayHolder.dayText.setLayoutParams(ip);
            dayHolder.dayText.setText(dayLabels.get(position) + "");
            // Columns 0 and 6 (Sunday and Saturday) use the plain face, and the others are bold.
            dayHolder.dayText.setTypeface(position % 7 == 0 || position % 7 == 6 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            // Only the cell whose label equals today's number is highlighted; header letters and
            // blank cells never match.
            if (TextUtils.equals(today + "", dayLabels.get(position))) {
                dayHolder.dayText.setTextColor(Color.WHITE);
                dayHolder.dayText.setBackgroundDrawable(getResources().getDrawable(R.drawable.os_calendar_day_selector));
            } else {
                dayHolder.dayText.setBackgroundDrawable(null);
                dayHolder.dayText.setTextColor(Color.BLACK);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.widget_ios_calendar_day_item, parent, false);
            return new DayViewHolder(item);
        }
    }

    private final class ScheduleAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return events.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ScheduleViewHolder vh = (ScheduleViewHolder) holder;
            ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
            // Rows take the height computed in onMeasure, so at most three rows fill the list.
            lp.height = rowHeight;
            vh.itemView.setLayoutParams(lp);
            vh.itemView.setOnClickListener(CalendarWidget.this);
            ScheduleItem item = events.get(position);
            vh.titleView.setText(item.title);
            vh.titleView.setTypeface(typeface);
            if (TextUtils.isEmpty(item.duration)) {
                vh.durationView.setVisibility(View.GONE);
            } else {
                vh.durationView.setVisibility(View.VISIBLE);
                vh.durationView.setText(item.duration);
            }

            // Color 0, as in the placeholder, hides the swatch and removes the container's left
            // margin.
            if (item.color == 0) {
                vh.colorView.setVisibility(View.GONE);
                if (vh.containerLayout != null) {
                    ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) vh.containerLayout.getLayoutParams();
                    lps.leftMargin = 0;
                }
            } else {
                vh.colorView.setColorFilter(item.color);
                vh.colorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View item = inflater.inflate(R.layout.widget_ios_calendar_schedule_item, parent, false);
            return new ScheduleViewHolder(item);
        }
    }

}
