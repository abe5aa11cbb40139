/*
 * Draws four analog clocks in a 4x2 launcher widget, each set to a fixed GMT offset and labelled
 * with its whole-hour difference from the device zone. TimeZoneHandUpdater sets every hand and
 * label and is run through the shared handler. A VisibilityTicker4x2 reposts it about once a
 * second while the widget lies on screen, and a ScreenStateReceiver4x2 stops or restarts that
 * polling as the screen turns off or on. Attach, detach and window-visibility callbacks start and
 * stop the ticking and register the screen receiver, guarded by the attached and
 * screenReceiverRegistered flags. onMeasure sizes the clock row from the widget's cell spans and
 * pads the four clock containers.
 */
package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.databinding.ClockWidgetIos4x2Binding;
import com.jallevia.widget.BaseWidget;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * <p>Widget clock for 4x2</p> 
 * The Class ClockWidget4x2.
 */
public final class ClockWidget4x2 extends BaseWidget {

  /** The clock intent. */
  private Intent clockIntent;

  /** The binding. */
  ClockWidgetIos4x2Binding binding;

  /** The handler. */
  Handler handler;

  /** The hand updater. */
  Runnable handUpdater;

  /** The tick runnable. */
  private Runnable tickRunnable;

  /** The time receiver. */
  private final BroadcastReceiver timeReceiver = new TimeChangeReceiver4x2(
      this);

  /** The screen receiver. */
  private final BroadcastReceiver screenReceiver = new ScreenStateReceiver4x2(
      this);

  /** The attached. */
  private boolean attached;

  /** The screen receiver registered. */
  boolean screenReceiverRegistered;

  /** The broadcast ticks. */
  private boolean broadcastTicks = false;

  /** The gap px. */
  private int gapPx;

  /** The screen width. */
  int screenWidth;

  /** The screen height. */
  int screenHeight;

  /**
   * Constructor.
   *
   * @param context the context
   */
  public ClockWidget4x2(Context context) {
    super(context);

    // The full display size in pixels is stored so the polling ticker can tell whether the
    // widget's window location lies inside the screen.
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager winMgr = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = winMgr.getDefaultDisplay();
    display.getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;

    // inflate the layout resource into the frame
    LayoutInflater hli = LayoutInflater.from(context);
    // Inflated with attachToParent true, so the clock layout becomes a child of contentView, and
    // the binding gives typed access to its dials, hands and offset labels.
    this.binding = (ClockWidgetIos4x2Binding) androidx.databinding.DataBindingUtil.inflate(hli,
        R.layout.clock_widget_ios_4x2, contentView, true);

    contentView.setPrimaryColor(0xff1C1C1D);
    contentView.setSecondaryColor(0xff1C1C1D);

    // A 6 dp gap, converted to pixels for the current density; onMeasure uses it to size the clock
    // row.
    gapPx = Utilities.pxFromDp(6.0f, getResources().getDisplayMetrics());
    handUpdater = new TimeZoneHandUpdater();
    handler = new Handler();
    // launchClockApp checks this intent for null before using it.
    clockIntent = ClockAppResolver.resolveIntent(context);
    // Tapping the widget body or any of the four second hands opens the clock app through the same
    // launchClockApp call.
    setOnClickListener(new ClockWidget4x2OpenListener(this));
    ClockWidget4x2ClickHandler clickHandler = new ClockWidget4x2ClickHandler(
        this);
    binding.clockSecond1.setOnClickListener(clickHandler);
    binding.clockSecond2.setOnClickListener(clickHandler);
    binding.clockSecond3.setOnClickListener(clickHandler);
    binding.clockSecond4.setOnClickListener(clickHandler);
  }

  /**
   * Start ticking of the broadCast receiver.
   */
  final void startTicking() {
    // attached makes repeated calls a no-op until stopTicking clears it, so visibility, attach and
    // screen-on events can all call this.
    if (!attached) {
      // broadcastTicks starts false and is not changed in this class, so the polling branch is the
      // one taken. The broadcast branch would instead refresh on minute ticks and on clock or zone
      // changes.
      if (broadcastTicks) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, intentFilter, null,
            getHandler());
      } else {
        startPolling();
      }
      attached = true;
      if (tickRunnable != null)
        post(tickRunnable);
    }
  }

  /**
   * Stop ticking of the broadCast receiver.
   */
  final void stopTicking() {
    // The unregister is wrapped because unregistering a receiver that was never registered throws.
    if (attached) {
      if (broadcastTicks) {
        try {
          getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {

        }
      }
      // Removing the pending ticker stops polling, because VisibilityTicker4x2 stays alive only by
      // reposting itself with postDelayed.
      removeCallbacks(tickRunnable);
      attached = false;
    }
  }

  /**
   * Start Polling.
   */
  private void startPolling() {
    // Each start creates a new ticker and keeps it in tickRunnable, so stopTicking can remove that
    // same instance.
    tickRunnable = new VisibilityTicker4x2(this);
    post(tickRunnable);
  }

  /* (non-Javadoc)
   * @see com.jallevia.widget.BaseWidget#getTitle()
   */
  @Override
  public final String getTitle() {
    return getResources().getString(R.string.analog_clock_widget);
  }

  /**
   * Launch Clock App.
   */
  protected final void launchClockApp() {
    // Any exception from startActivity is caught and ignored, so a tap that cannot open an
    // activity does nothing.
    if (clockIntent != null) {
      try {
        getContext().startActivity(clockIntent);
      } catch (Exception e) {

      }
    }
  }

  /* (non-Javadoc)
   * @see com.jallevia.widget.BaseWidget#applyTheme()
   */
  @Override
  public final void applyTheme() {
    super.applyTheme();

    // Clocks 1 and 3 always get the dark dial and hands, and clocks 2 and 4 the light ones,
    // whatever theme the superclass applies.
    binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
    binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);
    binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
    binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);
    binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
    binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);
    binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
    binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);
    binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
    binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);
    binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
    binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);
    binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
    binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);
    binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
    binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);

  }

  /* (non-Javadoc)
   * @see android.view.View#onAttachedToWindow()
   */
  @Override
  protected final void onAttachedToWindow() {
    // The hands are refreshed right away, so they show the current time before the first poll
    // fires.
    if (this.handler != null && this.handUpdater != null) {
      this.handler.post(this.handUpdater);
    }

    startTicking();

    final IntentFilter screenStateFilter = new IntentFilter();
    screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

    // The flag keeps the screen receiver from being registered twice across repeated attaches, and
    // lets onDetachedFromWindow unregister it only when it is registered.
    if (!screenReceiverRegistered) {
      getContext().registerReceiver(screenReceiver, screenStateFilter);
      screenReceiverRegistered = true;
    }
    super.onAttachedToWindow();
  }

  /* (non-Javadoc)
   * @see android.view.View#onDetachedFromWindow()
   */
  @Override
  protected final void onDetachedFromWindow() {
    // VisibilityTicker4x2 keeps rescheduling only while screenReceiverRegistered is true, so
    // clearing that flag below also ends any ticker still queued.
    stopTicking();
    if (screenReceiverRegistered) {
      getContext().unregisterReceiver(screenReceiver);
      screenReceiverRegistered = false;
    }

    // Drops a hand refresh that may still be queued on the handler.
    if (this.handler != null && this.handUpdater != null) {
      this.handler.removeCallbacks(this.handUpdater);
    }
    super.onDetachedFromWindow();
  }

  /* (non-Javadoc)
   * @see android.view.View#onMeasure(int, int)
   */
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // When there is no binding, only the superclass measurement applies.
    if (binding == null) {
      return;
    }

    ViewGroup.LayoutParams rootLp = contentView.getLayoutParams();
    CellLayout.LayoutParams clp = (CellLayout.LayoutParams) getLayoutParams();
    // The width in pixels taken from the spec; it is compared with contentView's current width
    // below.
    int minAxis = View.MeasureSpec.getSize(widthMeasureSpec);

    // Example: content is 800x400 px over 4x2 cells with a width spec of 820. Then targetWidth =
    // 400/2*2 = 400, prevWidth = 800-(820-800) = 780, viewWidth = 800/4*4 = 800, and viewHeight =
    // min(400, 780/4*2 = 390) = 390. The integer division truncates to whole cells first.
    int targetWidth = rootLp.height / clp.cellVSpan * 2;
    int prevWidth = rootLp.width - (minAxis - rootLp.width);
    int viewWidth = rootLp.width / clp.cellHSpan * 4;
    int viewHeight = Math.min(targetWidth, prevWidth / clp.cellHSpan * 2);

    // The clock row and contentView are both measured to exactly the computed size, overriding
    // what the superclass measured.
    ViewGroup.LayoutParams vlp = binding.iosClockParent.getLayoutParams();
    vlp.width = viewWidth;
    vlp.height = viewHeight;
    contentView.measure(
        MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    binding.iosClockParent.measure(
        MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));

    // The width left over after four clocks of side halfHeight is split into five parts. With
    // viewHeight 390, viewWidth 800 and an 18 px gap: halfHeight = (390-54)/2 = 168, the four
    // clocks take 672, and padding = 128/5 = 25.
    int halfHeight = (viewHeight - 3 * gapPx) / 2;
    int pad = halfHeight * 4;
    int padding = (viewWidth - pad) / 5;

    // The outer sides get the full padding and the inner sides a quarter to three quarters of it
    // (25/6, 18/12, 12/18, 6/25 in the example). 15% of the height goes above and below each
    // clock.
    binding.iosClockContainer1.setPadding(padding, (int)(viewHeight * 0.15f), padding / 4, (int)(viewHeight * 0.15f));
    binding.iosClockContainer2.setPadding(padding / 4 * 3, (int)(viewHeight * 0.15f), padding / 2, (int)(viewHeight * 0.15f));
    binding.iosClockContainer3.setPadding(padding / 2, (int)(viewHeight * 0.15f), padding / 4 * 3, (int)(viewHeight * 0.15f));
    binding.iosClockContainer4.setPadding(padding / 4, (int)(viewHeight * 0.15f), padding, (int)(viewHeight * 0.15f));
  }

  /* (non-Javadoc)
   * @see android.view.View#onWindowVisibilityChanged(int)
   */
  @Override
  protected final void onWindowVisibilityChanged(int visibility) {
    // VISIBLE refreshes the hands and restarts ticking. GONE stops ticking and drops a queued
    // refresh. INVISIBLE leaves ticking as it is.
    if (visibility == View.VISIBLE) {
      if (handUpdater != null && handler != null) {
        handler.post(handUpdater);
        startTicking();
      }
    } else if (View.GONE == visibility && handUpdater != null && handler != null) {
      stopTicking();
      handler.removeCallbacks(handUpdater);
    }
    super.onWindowVisibilityChanged(visibility);
  }

  /**
   * The Class TimeZoneHandUpdater.
   */
  final class TimeZoneHandUpdater implements Runnable {

    /** The now. */
    long now;

    /** The local offset hours. */
    long localOffsetHours;

    /**
     * Instantiates a new time zone hand updater.
     */
    TimeZoneHandUpdater() {

    }

    /**
     * Sets the hand rotations.
     *
     * @param timeZone the time zone
     * @param hour the hour
     * @param minute the minute
     * @param second the second
     * @param offset the offset
     */
    private void setHandRotations(String timeZone, View hour, View minute,
        View second, TextView offset) {
      int hours;
      int minutes;
      int seconds;

      // This stays 0 for an empty zone, which reads the device calendar, so that clock's label
      // shows 0Hour.
      long offsetHours = 0;

      if (TextUtils.isEmpty(timeZone)) {
        hours = Calendar.getInstance().get(Calendar.HOUR);
        minutes = Calendar.getInstance().get(Calendar.MINUTE);
        seconds = Calendar.getInstance().get(Calendar.SECOND);
      } else {
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(tz);
        // HOUR runs from 0 to 11, the position on a 12-hour dial.
        hours = calendar.get(Calendar.HOUR);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);

        // The whole-hour difference from the device zone; integer division truncates both offsets
        // toward zero. With the device on GMT+1, GMT+9:00 gives 8 and GMT-7:00 gives -8.
        offsetHours = (tz.getOffset(now) / (60 * 60 * 1000)) - localOffsetHours;
      }

      // Without broadcast ticks the hands sweep with the seconds. At 3:30:30 the hour hand is at
      // 90 + 15 + 0.25 = 105.25 degrees, the minute hand at 180 + 3 = 183 and the second hand at
      // 180. The broadcast branch drops the seconds and leaves the second hand untouched.
      if (broadcastTicks) {
        hour.setRotation(hours * 30 + (minutes / 2.0f));
        minute.setRotation(minutes * 6);
      } else {
        hour.setRotation(hours * 30 + (minutes / 2.0f) + (seconds / 120.0f));
        minute.setRotation(minutes * 6 + (seconds / 10.0f));
        second.setRotation(seconds * 6);
      }

      // Only positive values get a plus sign; negatives carry their own minus and zero has none,
      // giving labels such as +8Hour, -8Hour and 0Hour.
      offset.setText((offsetHours > 0 ? "+" : "") + offsetHours + "Hour");
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
      // now and the device zone's whole-hour offset are taken once per run, so all four labels
      // compare against the same instant.
      now = System.currentTimeMillis();
      localOffsetHours = (Calendar.getInstance().getTimeZone().getOffset(now)) / (60 * 60 * 1000);

      // Each clock is tied to a fixed GMT offset rather than a named region, so daylight saving
      // never shifts these four.
      setHandRotations("GMT-7:00", binding.clockHour1, binding.clockMinute1,
          binding.clockSecond1, binding.iosClockOffsetTv1);
      setHandRotations("GMT+9:00", binding.clockHour2, binding.clockMinute2,
          binding.clockSecond2, binding.iosClockOffsetTv2);
      setHandRotations("GMT+10:00", binding.clockHour3, binding.clockMinute3,
          binding.clockSecond3, binding.iosClockOffsetTv3);
      setHandRotations("GMT+2:00", binding.clockHour4, binding.clockMinute4,
          binding.clockSecond4, binding.iosClockOffsetTv4);
    }
  }

}
