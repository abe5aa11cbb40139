/*
 * Shows four analog clocks for fixed GMT offsets in a square 4x4 launcher widget. ClockHandUpdater
 * sets each clock's hand rotations and is posted to the handler created in the constructor. While
 * ticking, a background TickThread posts it once a second if the widget's window location falls
 * inside the screen bounds. The attached flag is shared with that thread: startTicking sets it and
 * starts the thread, and stopTicking clears it and interrupts the thread's sleep so the loop ends.
 * Attach, detach, visibility and screen-state callbacks drive that cycle, and onMeasure forces a
 * square size from the cell spans.
 */
package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.R;
import com.jallevia.launcher.databinding.ClockWidgetIos4x4Binding;
import com.jallevia.widget.BaseWidget;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * <p>
 * Widget clock for 4x4
 * </p>
 * The Class ClockWidget4x4.
 */
public final class ClockWidget4x4 extends BaseWidget {

  /** The clock intent. */
  private Intent clockIntent;

  /** The binding. */
  ClockWidgetIos4x4Binding binding;

  /** The handler. */
  Handler handler;

  /** The hand updater. */
  Runnable handUpdater;

  /** The time receiver. */
  private final BroadcastReceiver timeReceiver = new DelayedUpdateReceiver(
      this);

  /** The screen receiver. */
  private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(
      this);

  /** The attached. */
  private boolean attached;

  /** The screen receiver registered. */
  private boolean screenReceiverRegistered;

  /** The broadcast ticks. */
  private boolean broadcastTicks;

  /** The tick thread. */
  private Thread tickThread;

  /** The screen width. */
  private int screenWidth;

  /** The screen height. */
  private int screenHeight;

  /**
   * Constructor.
   *
   * @param context the context
   */
  public ClockWidget4x4(Context context) {
    super(context);
    // Kept false, so startTicking uses the polling thread and the hand updater moves all three
    // hands, seconds included.
    this.broadcastTicks = false;

    // Screen size in pixels, read by TickThread to decide whether the widget is on screen.
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager winMgr = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    android.view.Display display = winMgr.getDefaultDisplay();
    display.getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;

    // inflate the layout resource into the frame
    LayoutInflater hli = LayoutInflater.from(context);
    binding = (ClockWidgetIos4x4Binding) androidx.databinding.DataBindingUtil.inflate(hli,
        R.layout.clock_widget_ios_4x4, contentView, true);

    contentView.setPrimaryColor(0xff1C1C1D);
    contentView.setSecondaryColor(0xff1C1C1D);

    // Handler() binds to the constructing thread's looper, so the updater posted from TickThread
    // runs on that thread rather than on the tick thread.
    handUpdater = new ClockHandUpdater();
    handler = new Handler();
    clockIntent = ClockAppResolver.resolveIntent(context);
    setOnClickListener(new ClockWidget4x4OpenListener(this));
    WidgetClickListener clickHandler = new WidgetClickListener(this);
    binding.clockSecond1.setOnClickListener(clickHandler);
    binding.clockSecond2.setOnClickListener(clickHandler);
    binding.clockSecond3.setOnClickListener(clickHandler);
    binding.clockSecond4.setOnClickListener(clickHandler);
  }

  /**
   * Start ticking of the broadCast receiver.
   */
  final void startTicking() {
    // While attached stays true, repeated calls do nothing, so no second thread is started.
    if (!attached) {
      if (broadcastTicks) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, intentFilter, null,
            getHandler());
      } else {
        // attached is set before the thread starts because TickThread's loop ends as soon as it
        // reads false.
        attached = true;
        startTickThread();
      }
      attached = true;
    }
  }

  /**
   * Stop ticking of the broadCast receiver.
   */
  final void stopTicking() {
    // Does nothing when not ticking.
    if (attached) {
      if (broadcastTicks) {
        try {
          getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {
          if (tickThread != null && tickThread.isAlive()) {
            tickThread.interrupt();
          }
        }
      } else {
        if (tickThread != null && tickThread.isAlive()) {
          tickThread.interrupt();
        }
      }
      // TickThread checks this flag on every pass and, once it reads false, leaves its loop after
      // its current sleep or interrupt.
      attached = false;
    }
  }

  /**
   * Start tick thread.
   */
  private void startTickThread() {
    // A new thread is made on each start, since a Thread cannot be started twice.
    tickThread = new TickThread();
    tickThread.start();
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
    // A null intent or a failing start is ignored, so the tap then does nothing.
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
    // Only the superclass theme is applied; the clock images stay as the layout set them.
    super.applyTheme();
  }

  /* (non-Javadoc)
   * @see android.view.View#onAttachedToWindow()
   */
  @Override
  protected final void onAttachedToWindow() {
    // The hands are refreshed at once so they are current before the first tick.
    if (this.handler != null && this.handUpdater != null) {
      this.handler.post(this.handUpdater);
    }

    startTicking();

    final IntentFilter screenStateFilter = new IntentFilter();
    screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

    // The guard means repeated attaches register the screen receiver once, and detach unregisters
    // it only when it was registered.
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
    // Stops the thread, unregisters the screen receiver and drops any queued hand refresh.
    stopTicking();
    if (screenReceiverRegistered) {
      getContext().unregisterReceiver(screenReceiver);
      screenReceiverRegistered = false;
    }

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

    ViewGroup.LayoutParams rootLp = contentView.getLayoutParams();
    CellLayout.LayoutParams clp = (CellLayout.LayoutParams) getLayoutParams();

    int cellSize = 0;

    // Both candidates truncate to whole cells, and the smaller becomes the side of a square.
    // Example: content of 900x800 px over 4x4 cells gives cw = 800/4*2 = 400 and ch = 900/4*2 =
    // 450, so cellSize is 400 and padding is 28.
    final int cw = rootLp.height / clp.cellVSpan * 2;
    final int ch = rootLp.width / clp.cellHSpan * 2;

    cellSize = Math.min(cw, ch);
    int padding = (int) (0.07f * cellSize);

    // contentView is measured exactly square, overriding the superclass result, with a 7% padding
    // keeping the clocks off its edges.
    contentView.setPadding(padding, padding, padding, padding);
    contentView.measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
  }

  /* (non-Javadoc)
   * @see android.view.View#onWindowVisibilityChanged(int)
   */
  @Override
  protected final void onWindowVisibilityChanged(int visibility) {
    // VISIBLE refreshes the hands and restarts ticking, GONE stops ticking, and INVISIBLE changes
    // nothing.
    if (visibility == View.VISIBLE) {
      if (handUpdater != null && handler != null) {
        handler.post(handUpdater);
        startTicking();
      }
    } else if (View.GONE == visibility && handUpdater != null
        && handler != null) {
      stopTicking();
      handler.removeCallbacks(handUpdater);
    }
    super.onWindowVisibilityChanged(visibility);
  }

  /**
   * The Class ClockHandUpdater.
   */
  final class ClockHandUpdater implements Runnable {

    /**
     * Instantiates a new clock hand updater.
     */
    ClockHandUpdater() {

    }

    /**
     * Sets the hand rotations.
     *
     * @param timeZone the time zone
     * @param hour the hour
     * @param minute the minute
     * @param second the second
     */
    private void setHandRotations(String timeZone, View hour, View minute,
        View second) {
      int hours;
      int minutes;
      int seconds;

      // An empty zone reads the device calendar, but every call in run passes a fixed GMT offset.
      if (TextUtils.isEmpty(timeZone)) {
        hours = Calendar.getInstance().get(Calendar.HOUR);
        minutes = Calendar.getInstance().get(Calendar.MINUTE);
        seconds = Calendar.getInstance().get(Calendar.SECOND);
      } else {
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(tz);
        hours = calendar.get(Calendar.HOUR);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
      }
      // broadcastTicks is false here, so the hands sweep with the seconds. At 9:15:40 the hour
      // hand is at 270 + 7.5 + 0.33 = 277.83 degrees, the minute hand at 90 + 4 = 94 and the
      // second hand at 240.
      if (broadcastTicks) {
        hour.setRotation((float) (hours * 30 + (minutes / 2.0f)));
        minute.setRotation((float) (minutes * 6));
      } else {
        hour
        .setRotation((float) ((float) (hours * 30 + minutes / 2.0f) + (seconds / 120.0f)));
        minute.setRotation((float) (minutes * 6 + (seconds / 10.0f)));
        second.setRotation((float) (seconds * 6));
      }
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
      // Four clocks, each at a fixed GMT offset that daylight saving does not affect.
      setHandRotations("GMT-7:00", binding.clockHour1, binding.clockMinute1,
          binding.clockSecond1);
      setHandRotations("GMT+9:00", binding.clockHour2, binding.clockMinute2,
          binding.clockSecond2);
      setHandRotations("GMT+10:00", binding.clockHour3, binding.clockMinute3,
          binding.clockSecond3);
      setHandRotations("GMT+2:00", binding.clockHour4, binding.clockMinute4,
          binding.clockSecond4);
    }
  }

  /**
   * The Class TickThread.
   */
  private final class TickThread extends Thread {

    /**
     * Instantiates a new tick thread.
     */
    private TickThread() {

    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
      // Reads the outer widget's attached flag on every pass; stopTicking clears it to end the
      // loop.
      while (ClockWidget4x4.this.attached) {
        if (handUpdater != null && handler != null) {
          int[] point = new int[2];
          // These are the window coordinates of the widget's top-left corner. A refresh is posted
          // only when that corner lies strictly right of and below the origin and within the
          // stored screen size.
          getLocationInWindow(point);
          // only refresh the hands while the widget lies on screen
          if (point[0] > 0 && point[0] <= screenWidth && point[1] > 0
              && point[1] <= screenHeight) {
            handler.post(handUpdater);
          }
        }
        try {
          // Gives about one refresh per second. An interrupt from stopTicking ends the sleep early
          // and is ignored, so the loop rechecks attached.
          Thread.sleep(1000);
        } catch (Exception e) {

        }
      }
    }
  }

}
