/*
 * Maps the launcher's built-in widget ids to the views, spans, preview drawables and title strings
 * used for them. getKKWidgetInfo builds the list of widgets offered for placement, with a
 * different set depending on Utilities.IS_IOS_LAUNCHER; createView later turns a placed id into
 * its View. getKKWidgetMinSpan, getKKWidgetMaxSpan, getPreviewImage and getWidgetTitle answer
 * per-id questions through parallel switch statements. An id missing from one switch falls to that
 * method's fallback: a null view, a new 1x1 min span, the caller's own max span, or 0 for a
 * resource. The span constants are shared Point objects that several of these methods read or
 * return.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.switchwidget.SwitchWidgetView;
import com.jallevia.widget.CleanerWidgetView;
import com.jallevia.widget.ClearViewIconCircle;
import com.jallevia.widget.OsDigitalClockWidget;
import com.jallevia.widget.OsDigitalClock4x2Widget;
import com.jallevia.widget.OsGalleryWidget;
import com.jallevia.widget.ClassicDigitalClockWidget;
import com.jallevia.widget.NotifyControlWidget;
import com.jallevia.widget.OsDigitalClock4x4Widget;
import com.jallevia.widget.PhotoWidget;
import com.jallevia.widget.SwitchWidget;
import com.jallevia.widget.DigitalClockWidget;
import com.jallevia.widget.WeatherClockHostView;
import com.jallevia.widget.battery.BatteryWidget;
import com.jallevia.widget.clock.ClockAppResolver;
import com.jallevia.widget.clock.ClockFaceView;
import com.jallevia.widget.clock.ClockWidget4x2;
import com.jallevia.widget.clock.ClockWidget4x4;
import com.jallevia.widget.freestyle.FreeStyleWidgetHostView;
import com.jallevia.widget.CalendarWeekWidget;
import com.jallevia.widget.TodayScheduleWidget;
import com.jallevia.widget.rahmen.PhotoFrameWidget;
import com.jallevia.widget.search.SearchWidget;
import com.jallevia.widget.weather.GalaxyStyleWeatherWidget;
import com.jallevia.widget.weather.YahooWeatherWidget;
import com.jallevia.widget.weather.YahooWeather2x2Widget;
import com.jallevia.widget.weather.YahooWeather4x2Widget;
import com.jallevia.widget.weather.YahooWeather4x4Widget;

import java.util.ArrayList;

public final class LauncherKKWidgetHost {

    /**
     * Minimum spans in cells, x columns by y rows; the private ones are read only inside this
     * class, while the public ones are also reachable from other classes.
     */
    private static final Point MINSPAN_CLEANER_WIDGET = new Point(1, 1);
    private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
    private static final Point MINSPAN_PICKS_WIDGET = new Point(3, 1);
    private static final Point MINSPAN_WEATHER_WIDGET = new Point(3, 1);
    // for our kk widget
    public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
    public static final Point MINSPAN_WIDGET = new Point(1, 1);
    public static final Point MINSPAN_YAHOO_WEATHER = new Point(3, 1);
    public static final Point MINSPAN_S8_WEATHER = new Point(2, 1);
    public static final Point MINSPAN_BATTERY = new Point(2, 2);

    /**
     * Generic sizes reused by many ids below. Point fields are public and mutable, and
     * getKKWidgetMinSpan and getKKWidgetMaxSpan hand out these same instances, so their values
     * must stay unchanged after creation or every later lookup would see the change.
     */
    public static final Point MINSPAN_2x2 = new Point(2, 2);
    public static final Point MINSPAN_4x1 = new Point(4, 1);
    public static final Point MINSPAN_4x2 = new Point(4, 2);
    public static final Point MINSPAN_4x4 = new Point(4, 4);
    /**
     * Launcher passed to the constructor; none of the static methods here read it.
     */
    Launcher mLauncher;

    public LauncherKKWidgetHost(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Logs a removal event through EventTracker for two ids only: 8093 as "DigitalClock" and 8092
     * as "KKBoost". Any other id produces no event.
     */
    public static void GARemoveKKAppWidget(int id, Context context) {
        switch (id) {
            case 8093:
                EventTracker.onEvent(context, "RemoveKKAppWidget", "DigitalClock");
                break;
            case 8092:
                EventTracker.onEvent(context, "RemoveKKAppWidget", "KKBoost");

                break;
            default:
                break;

        }
    }

    /**
     * Builds the View for a built-in widget id and returns null for any id without a case, so
     * callers must handle null. info is used only for 8094 and the gallery ids 8023 to 8025.
     * itemId is passed to the views for 8089, 8091 and 8087 after a cast to int, which keeps only
     * its low 32 bits; the gallery views receive it as a long.
     */
    protected static View createView(Context context, int id, LauncherAppWidgetInfo info, long itemId) {
        View v = null;
        switch (id) {
            case 8094:
                // the weather widget fills the row and grows taller on dense grids
                int heightCell = SettingData.getDesktopGridRow(context);
                info.spanX = SettingData.getDesktopGridColumn(context);
                if (heightCell >= 7) {
                    info.spanY = 2;
                }
                v = new YahooWeatherWidget(context);
                break;

            case 8080:
                v = new CleanerWidgetView(context);
                break;
            case 8081:
                v = new SearchWidget(context);
                break;

            case 8093:
                v = new ClassicDigitalClockWidget(context);
                break;

            case 8103:
                v = new WeatherClockHostView(context);
                break;

            case 8101:
                v = new DigitalClockWidget(context);
                break;

            case 8100:
                v = new SwitchWidget(context);

                break;
            case 8089:
                v = new SwitchWidgetView(context, (int) itemId);
                break;
            case 8021:
                v = new TodayScheduleWidget(context);
                break;

            case 8022:
                v = new CalendarWeekWidget(context);
                break;

            case 8096:
                v = new BatteryWidget(context);
                break;

            case 8102:
                v = new PhotoWidget(context);
                break;
            case 8097:
                v = new YahooWeather2x2Widget(context);
                break;
            case 8098:
                v = new YahooWeather4x2Widget(context);
                break;
            case 8099:
                v = new YahooWeather4x4Widget(context);
                break;
            case 8019:
                v = new OsDigitalClock4x2Widget(context);
                break;
            case 8018:
                v = new OsDigitalClockWidget(context);

                break;
            case 8020:
                v = new OsDigitalClock4x4Widget(context);
                break;
            // Three gallery ids share one view class; the size difference reaches it only through
            // info and itemId.
            case 8023:
            case 8024:
            case 8025:
                v = new OsGalleryWidget(context, info, itemId);
                break;
            case 8095:
                v = new GalaxyStyleWeatherWidget(context);
                break;
            case 8015:
                v = new ClockFaceView(context);
                break;
            case 8091:
                v = new FreeStyleWidgetHostView(context, (int) itemId);
                break;
            case 8016:
                v = new ClockWidget4x2(context);
                break;
            case 8017:
                v = new ClockWidget4x4(context);
                break;
            case 8090:
                v = new ClockAppResolver(context);
                break;
            case 8087:
                v = new PhotoFrameWidget(context, (int) itemId);
                break;
            case 8092:
                v = new ClearViewIconCircle(context);
                break;
            case 8104:
                v = new NotifyControlWidget(context);
                break;
        }
        return v;
    }

    /**
     * Returns a new 2x2 entry with a 2x2 minimum for whatever id is passed; it does no lookup, so
     * the sizes do not follow getKKWidgetMinSpan for that id.
     */
    public static LauncherAppWidgetInfo getFackAction(int appWidget) {
        LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(appWidget, 5);
        appWidgetInfo.spanX = 2;
        appWidgetInfo.spanY = 2;
        appWidgetInfo.minSpanX = 2;
        appWidgetInfo.minSpanY = 2;
        return appWidgetInfo;
    }

    /**
     * Builds a new list on each call, in a fixed order. With Utilities.IS_IOS_LAUNCHER set, it
     * holds twenty entries: ids 8015 to 8025, 8096 to 8099, 8101, 8102, 8104, 8081 and 8094.
     * Otherwise it holds six: 8100, 8081, 8094, 8080, 8095 and 8103. Both branches then add the
     * same five entries from kkWidget, for 25 or 11 in total. spanX and spanY give the initial
     * placed size; minSpanX and minSpanY give the smallest size, copied from the span constants.
     */
    public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo() {
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        if (Utilities.IS_IOS_LAUNCHER) {
            LauncherAppWidgetInfo clock2x2 = new LauncherAppWidgetInfo(8015, 5);
            clock2x2.spanX = 2;
            clock2x2.spanY = 2;
            clock2x2.minSpanX = MINSPAN_2x2.x;
            clock2x2.minSpanY = MINSPAN_2x2.y;
            widgets.add(clock2x2);

            LauncherAppWidgetInfo clock4x2 = new LauncherAppWidgetInfo(8016, 5);
            clock4x2.spanX = 4;
            clock4x2.spanY = 2;
            clock4x2.minSpanX = MINSPAN_4x2.x;
            clock4x2.minSpanY = MINSPAN_4x2.y;
            widgets.add(clock4x2);

            LauncherAppWidgetInfo clock4x4 = new LauncherAppWidgetInfo(8017, 5);
            clock4x4.spanX = 4;
            clock4x4.spanY = 4;
            clock4x4.minSpanX = MINSPAN_4x4.x;
            clock4x4.minSpanY = MINSPAN_4x4.y;
            widgets.add(clock4x4);

            // Each weather size is offered at exactly its minimum, and getKKWidgetMaxSpan caps
            // 8097, 8098 and 8099 at these same sizes, so for them the default, minimum and cap
            // coincide.
            LauncherAppWidgetInfo weather2x2 = new LauncherAppWidgetInfo(8097, 5);
            weather2x2.spanX = 2;
            weather2x2.spanY = 2;
            weather2x2.minSpanX = MINSPAN_2x2.x;
            weather2x2.minSpanY = MINSPAN_2x2.y;
            widgets.add(weather2x2);

            LauncherAppWidgetInfo weather4x2 = new LauncherAppWidgetInfo(8098, 5);
            weather4x2.spanX = 4;
            weather4x2.spanY = 2;
            weather4x2.minSpanX = MINSPAN_4x2.x;
            weather4x2.minSpanY = MINSPAN_4x2.y;
            widgets.add(weather4x2);

            LauncherAppWidgetInfo weather4x4 = new LauncherAppWidgetInfo(8099, 5);
            weather4x4.spanX = 4;
            weather4x4.spanY = 4;
            weather4x4.minSpanX = MINSPAN_4x4.x;
            weather4x4.minSpanY = MINSPAN_4x4.y;
            widgets.add(weather4x4);

            LauncherAppWidgetInfo photoWidget = new LauncherAppWidgetInfo(8102, 5);
            photoWidget.spanX = 2;
            photoWidget.spanY = 2;
            photoWidget.minSpanX = MINSPAN_2x2.x;
            photoWidget.minSpanY = MINSPAN_2x2.y;
            widgets.add(photoWidget);

            // The three gallery sizes each start at their minimum; createView builds all three
            // with one view class.
            LauncherAppWidgetInfo galleryWidget2x2 = new LauncherAppWidgetInfo(8023, 5);

            galleryWidget2x2.spanX = 2;
            galleryWidget2x2.spanY = 2;
            galleryWidget2x2.minSpanX = MINSPAN_2x2.x;
            galleryWidget2x2.minSpanY = MINSPAN_2x2.y;

            widgets.add(galleryWidget2x2);

            LauncherAppWidgetInfo galleryWidget4x2 = new LauncherAppWidgetInfo(8024, 5);
            galleryWidget4x2.spanX = 4;
            galleryWidget4x2.spanY = 2;
            galleryWidget4x2.minSpanX = MINSPAN_4x2.x;
            galleryWidget4x2.minSpanY = MINSPAN_4x2.y;
            widgets.add(galleryWidget4x2);

            LauncherAppWidgetInfo galleryWidget4x4 = new LauncherAppWidgetInfo(8025, 5);
            galleryWidget4x4.spanX = 4;
            galleryWidget4x4.spanY = 4;
            galleryWidget4x4.minSpanX = MINSPAN_4x4.x;
            galleryWidget4x4.minSpanY = MINSPAN_4x4.y;
            widgets.add(galleryWidget4x4);
            LauncherAppWidgetInfo calendarWidget = new LauncherAppWidgetInfo(8021, 5);
            calendarWidget.spanX = 2;
            calendarWidget.spanY = 2;
            calendarWidget.minSpanX = MINSPAN_2x2.x;
            calendarWidget.minSpanY = MINSPAN_2x2.y;
            widgets.add(calendarWidget);

            LauncherAppWidgetInfo calendarWidget4x2 = new LauncherAppWidgetInfo(8022, 5);
            calendarWidget4x2.spanX = 4;
            calendarWidget4x2.spanY = 2;
            calendarWidget4x2.minSpanX = MINSPAN_4x2.x;
            calendarWidget4x2.minSpanY = MINSPAN_4x2.y;
            widgets.add(calendarWidget4x2);

            LauncherAppWidgetInfo clockWidget = new LauncherAppWidgetInfo(8018, 5);
            clockWidget.spanX = 2;
            clockWidget.spanY = 2;
            clockWidget.minSpanX = MINSPAN_2x2.x;
            clockWidget.minSpanY = MINSPAN_2x2.y;
            widgets.add(clockWidget);

            LauncherAppWidgetInfo clockWidget4x2 = new LauncherAppWidgetInfo(8019, 5);
            clockWidget4x2.spanX = 4;
            clockWidget4x2.spanY = 2;
            clockWidget4x2.minSpanX = MINSPAN_4x2.x;
            clockWidget4x2.minSpanY = MINSPAN_4x2.y;
            widgets.add(clockWidget4x2);

            LauncherAppWidgetInfo clockWidget4x4 = new LauncherAppWidgetInfo(8020, 5);
            clockWidget4x4.spanX = 4;
            clockWidget4x4.spanY = 4;
            clockWidget4x4.minSpanX = MINSPAN_4x4.x;
            clockWidget4x4.minSpanY = MINSPAN_4x4.y;
            widgets.add(clockWidget4x4);

            // MINSPAN_BATTERY has the same value as MINSPAN_2x2, and getKKWidgetMaxSpan also
            // returns it for 8096, so this entry's minimum and cap are both 2x2.
            LauncherAppWidgetInfo batteryWidget = new LauncherAppWidgetInfo(8096, 5);
            batteryWidget.spanX = 2;
            batteryWidget.spanY = 2;
            batteryWidget.minSpanX = MINSPAN_BATTERY.x;
            batteryWidget.minSpanY = MINSPAN_BATTERY.y;
            widgets.add(batteryWidget);

            // 8104 is one row tall and four cells wide, with its minimum equal to that size.
            LauncherAppWidgetInfo notify = new LauncherAppWidgetInfo(8104, 5);
            notify.spanX = 4;
            notify.spanY = 1;
            notify.minSpanX = MINSPAN_4x1.x;
            notify.minSpanY = MINSPAN_4x1.y;
            widgets.add(notify);

            LauncherAppWidgetInfo s8ClockWidget = new LauncherAppWidgetInfo(8101, 5);
            s8ClockWidget.spanX = 2;
            s8ClockWidget.spanY = 2;
            s8ClockWidget.minSpanX = MINSPAN_2x2.x;
            s8ClockWidget.minSpanY = MINSPAN_2x2.y;
            widgets.add(s8ClockWidget);

            // Despite the variable name, this entry is 4x1 by default and has the 2x1 search
            // minimum, so it may be narrowed by two cells.
            LauncherAppWidgetInfo widget4x2 = new LauncherAppWidgetInfo(8081, 5);
            widget4x2.spanX = 4;
            widget4x2.spanY = 1;
            widget4x2.minSpanX = LauncherKKWidgetHost.MINSPAN_GOOGLE_SEARCH_WIDGET.x;
            widget4x2.minSpanY = LauncherKKWidgetHost.MINSPAN_GOOGLE_SEARCH_WIDGET.y;
            widgets.add(widget4x2);

            // 8094 is requested at 3x1 here, but createView overwrites spanX with the grid's
            // column count and may set spanY to 2, so these spans are only the initial request.
            LauncherAppWidgetInfo yahoo3x2 = new LauncherAppWidgetInfo(8094, 5);
            yahoo3x2.spanX = 3;
            yahoo3x2.spanY = 1;
            yahoo3x2.minSpanX = MINSPAN_YAHOO_WEATHER.x;
            yahoo3x2.minSpanY = MINSPAN_YAHOO_WEATHER.y;
            widgets.add(yahoo3x2);
        } else {
            // 8100 is offered at its 2x2 minimum, and getKKWidgetMaxSpan also caps it at 2x2.
            LauncherAppWidgetInfo switchWidget = new LauncherAppWidgetInfo(8100, 5);
            switchWidget.spanX = 2;
            switchWidget.spanY = 2;
            switchWidget.minSpanX = MINSPAN_2x2.x;
            switchWidget.minSpanY = MINSPAN_2x2.y;
            widgets.add(switchWidget);

            LauncherAppWidgetInfo widget4x2 = new LauncherAppWidgetInfo(8081, 5);
            widget4x2.spanX = 4;
            widget4x2.spanY = 1;
            widget4x2.minSpanX = LauncherKKWidgetHost.MINSPAN_GOOGLE_SEARCH_WIDGET.x;
            widget4x2.minSpanY = LauncherKKWidgetHost.MINSPAN_GOOGLE_SEARCH_WIDGET.y;
            widgets.add(widget4x2);

            LauncherAppWidgetInfo yahoo3x2 = new LauncherAppWidgetInfo(8094, 5);
            yahoo3x2.spanX = 3;
            yahoo3x2.spanY = 1;
            yahoo3x2.minSpanX = MINSPAN_YAHOO_WEATHER.x;
            yahoo3x2.minSpanY = MINSPAN_YAHOO_WEATHER.y;
            widgets.add(yahoo3x2);

            // The cleaner entry is offered at 4x1, but its minimum is 1x1, so it can be reduced to
            // a single cell.
            LauncherAppWidgetInfo cleanerWidget = new LauncherAppWidgetInfo(8080, 5);
            cleanerWidget.spanX = 4;
            cleanerWidget.spanY = 1;
            cleanerWidget.minSpanX = LauncherKKWidgetHost.MINSPAN_CLEANER_WIDGET.x;
            cleanerWidget.minSpanY = LauncherKKWidgetHost.MINSPAN_CLEANER_WIDGET.y;
            widgets.add(cleanerWidget);

            LauncherAppWidgetInfo galaxyWidget = new LauncherAppWidgetInfo(8095, 5);
            galaxyWidget.spanX = 2;
            galaxyWidget.spanY = 1;
            galaxyWidget.minSpanX = MINSPAN_S8_WEATHER.x;
            galaxyWidget.minSpanY = MINSPAN_S8_WEATHER.y;
            widgets.add(galaxyWidget);

            // 8103 reuses the Yahoo weather 3x1 minimum, so its default size and its minimum are
            // the same.
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8103, 5);
            widget.spanX = 3;
            widget.spanY = 1;
            widget.minSpanX = MINSPAN_YAHOO_WEATHER.x;
            widget.minSpanY = MINSPAN_YAHOO_WEATHER.y;
            widgets.add(widget);
        }
        // The widgets with their own setup screen or settings, in both lists.
        widgets.add(kkWidget(8090, 2, 2, MINSPAN_WIDGET));
        widgets.add(kkWidget(8091, 4, 4, MINSPAN_WIDGET));
        widgets.add(kkWidget(8087, 2, 2, MINSPAN_WIDGET));
        // 8089 is offered at 4x1 with the 3x1 MINSPAN_SWITCH_WIDGET minimum; it is the only one of
        // these five entries whose minimum is larger than one cell.
        widgets.add(kkWidget(8089, 4, 1, MINSPAN_SWITCH_WIDGET));
        widgets.add(kkWidget(8092, 1, 1, MINSPAN_WIDGET));
        return widgets;
    }

    /**
     * Compact form of the repeated blocks above. It copies minSpan's x and y into int fields, so
     * later changes to the entry do not reach the shared Point.
     */
    private static LauncherAppWidgetInfo kkWidget(int id, int spanX, int spanY, Point minSpan) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(id, 5);
        info.spanX = spanX;
        info.spanY = spanY;
        info.minSpanX = minSpan.x;
        info.minSpanY = minSpan.y;
        return info;
    }

    /**
     * Returns the caller's maxSpan unchanged for most ids. For 8100, 8101, 8097, 8098, 8099 and
     * 8096 it returns a fixed shared constant instead. Example: id 8098 with a 5x5 maxSpan returns
     * the 4x2 constant, while id 8094 with 5x5 returns the same 5x5 object it was given.
     */
    public static Point getKKWidgetMaxSpan(int id, Point maxSpan) {

        switch (id) {
            case 8100:
            case 8101:
            case 8097:
                maxSpan = MINSPAN_2x2;
                break;
            case 8098:
                maxSpan = MINSPAN_4x2;
                break;
            case 8099:
                maxSpan = MINSPAN_4x4;
                break;
            case 8096:
                maxSpan = MINSPAN_BATTERY;
                break;
        }

        return maxSpan;
    }

    /**
     * Ids without a case get a new 1x1 Point, the only result the caller owns. Every matched id
     * gets one of the shared constants, which must not be modified. Example: 8024 returns
     * MINSPAN_4x2 and 8104 returns MINSPAN_4x1.
     */
    public static Point getKKWidgetMinSpan(int id) {
        Point p = new Point(1, 1);
        switch (id) {
            case 8095:
            case 8103:
            case 8083:
                p = MINSPAN_WEATHER_WIDGET;
                break;
            case 8081:
                p = MINSPAN_GOOGLE_SEARCH_WIDGET;
                break;
            case 8089:
                p = MINSPAN_SWITCH_WIDGET;

                break;
            case 8080:
                p = MINSPAN_CLEANER_WIDGET;
                break;
            case 8094:
                p = MINSPAN_YAHOO_WEATHER;
                break;
            case 8096:
                p = MINSPAN_BATTERY;
                break;
            case 8093:
                p = MINSPAN_DIGITAL_CLOCK_WIDGET;
                break;
            case 8087:
            case 8090:
            case 8091:
            case 8092:
                p = MINSPAN_WIDGET;
                break;
            case 8018:
            case 8021:
            case 8023:
            case 8015:
            case 8017:
            case 8102:
            case 8097:
            case 8100:
            case 8101:
                p = MINSPAN_2x2;
                break;
            case 8020:
            case 8025:
            case 8099:
                p = MINSPAN_4x4;
                break;
            case 8024:
            case 8019:
            case 8022:
            case 8016:
            case 8098:
                p = MINSPAN_4x2;
                break;
            case 8104:
                p = MINSPAN_4x1;

                break;

            default:
                break;
        }
        return p;
    }

    /**
     * Returns the preview drawable keyed by appWidgetId, but only when itemType is 5. Any other
     * itemType, or an id without a case, yields 0, which Android uses to mean no resource, so
     * callers must check for it. The ids -1000, -1001 and -1002 are handled only here and in
     * getWidgetTitle.
     */
    public static int getPreviewImage(LauncherAppWidgetInfo widget) {

        if (widget.itemType == 5) {
            switch (widget.appWidgetId) {
                case 8080:
                    return R.drawable.widget_preview_cleaner;
                case 8081:
                    return R.drawable.widget_preview_search;
                case 8083:
                    return R.drawable.widget_preview_weather;
                case 8095:
                    return R.drawable.widget_preview_galaxy_weather;
                case 8018:
                    return R.drawable.widget_preview_os_digital_clock;
                case 8019:
                    return R.drawable.widget_preview_os_digital_clock_4_2;
                case 8020:
                    return R.drawable.widget_preview_os_digital_clock_4_4;
                case 8096:
                    return R.drawable.widget_preview_os_battery;
                case 8104:
                    return R.drawable.widget_preview_notify_control;
                case 8094:
                    return R.drawable.widget_preview_weather_1_3;
                case 8093:
                    return R.drawable.widget_preview_digitalclock;
                case 8101:
                    return R.drawable.widget_preview_os_digit_clock;
                case -1000:
                    return R.drawable.widget_preview_sys_widget;
                case -1001:
                    return R.drawable.widget_preview_sys_action;
                case -1002:
                    return R.drawable.widget_preview_launcher_action;
                case 8100:
                    return R.drawable.widget_preview_os_switch;
                case 8089:
                    return R.drawable.switcher_preview;
                case 8092:
                    return R.drawable.widget_preview_booster;
                case 8103:
                    return R.drawable.widget_preview_samsung_weather;
                case 8097:
                    return R.drawable.widget_preview_os_weather_2x2;
                case 8098:
                    return R.drawable.widget_preview_os_weather_4x2;
                case 8099:
                    return R.drawable.widget_preview_os_weather_4x4;
                case 8021:
                    return R.drawable.widget_preview_os_calendar_2x2;
                case 8022:
                    return R.drawable.widget_preview_os_calendar_4x2;
                case 8023:
                    return R.drawable.widget_preview_os_gallery_2x2;
                case 8024:
                    return R.drawable.widget_preview_os_gallery_4x2;
                case 8025:
                    return R.drawable.widget_preview_os_gallery_4x4;
                case 8102:
                    return R.drawable.widget_preview_photo_random;
                case 8015:
                    return R.drawable.widget_preview_os_clock;
                case 8016:
                    return R.drawable.widget_preview_os_clock_4_2;
                case 8017:
                    return R.drawable.widget_preview_os_clock_4_4;
                case 8090:
                    return R.drawable.clock_preview;
                case 8091:
                    return R.drawable.widget_preview_freestyle;
                case 8087:
                    return R.drawable.widget_preview_photo_frame;
            }
        }
        return 0;
    }

    /**
     * Uses the same itemType check and the same fallback of 0 as getPreviewImage, but returns a
     * string resource. Several ids share a title: 8018, 8019, 8020, 8093 and 8101 all map to
     * digital_clock, and 8015 to 8017 plus 8090 map to analog_clock_widget, so the title alone
     * does not identify the size.
     */
    public static int getWidgetTitle(LauncherAppWidgetInfo widget) {

        if (widget.itemType == 5) {
            switch (widget.appWidgetId) {
                case 8080:
                    return R.string.cleaner_widget;
                case 8081:
                    return R.string.search_widget;
                case 8083:
                    return R.string.weather_widget;
                case 8095:
                    return R.string.galaxy_style_weather;
                case 8018:
                case 8019:
                case 8020:
                    return R.string.digital_clock;
                // 8096 and 8104 resolve to the same launcher_switch title, although
                // getPreviewImage gives them different drawables.
                case 8096:
                case 8104:
                    return R.string.launcher_switch;
                case 8094:
                    return R.string.yahoo_weather;
                case 8093:
                case 8101:
                    return R.string.digital_clock;
                case -1000:
                    return R.string.system_widget_text;
                case -1001:
                    return R.string.system_action_text;
                case -1002:
                    return R.string.action_text;
                case 8089:
                case 8100:
                    return R.string.switch_widget;
                case 8092:
                    return R.string.boost;
                case 8103:
                    return R.string.s_weather_widget;
                case 8097:
                    return R.string.yahoo_weather_2x2;
                case 8098:
                    return R.string.yahoo_weather_4x2;
                case 8099:
                    return R.string.yahoo_weather_4x4;
                case 8021:
                case 8022:
                    return R.string.os_calendar;
                case 8102:
                    return R.string.photo_random_widget;
                case 8023:
                case 8024:
                case 8025:
                    return R.string.photo_widget;
                case 8087:
                    return R.string.frame_widget_title;
                case 8015:
                case 8016:
                case 8017:
                    return R.string.analog_clock_widget;
                case 8090:
                    return R.string.analog_clock_widget;
                case 8091:
                    return R.string.free_style_widget;
            }
        }
        return 0;
    }
}
