/*
 * Square launcher widget that shows the current time and date over a blurred wallpaper background
 * and starts a clock app when tapped. setupViews builds the views, the ticker Runnable and its
 * Handler. Attach, detach, window-visibility changes and the screen-state receiver then start or
 * stop updates by posting the ticker and registering or unregistering the time receiver. Each tick
 * or time change posts the ticker, which rewrites the hh:mm text and the date line. onMeasure
 * forces the content to a square and shrinks both text sizes until they fit fixed fractions of its
 * height.
 */
package com.jallevia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.R;
import com.jallevia.launcher.blur.BlurDrawable;
import com.jallevia.widget.clock.ClockAppResolver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DigitalClockWidget extends BaseWidget {
    private static final int[] digitImages = {R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    /**
     * Handler bound to the thread that ran setupViews; it and the ticker stay null until then,
     * which is why the lifecycle methods check both before posting or removing.
     */
    Handler handler;
    /**
     * Resolved once in setupViews; the click listener checks it for null before launching.
     */
    Intent clickIntent;
    private View clockParent;
    private TextView dateText;
    private TextView timeText;
    private BlurDrawable blurBackground;
    /**
     * Tracks whether timeReceiver is registered, so repeated register calls from attach,
     * visibility and screen-on events add it once, and unregisterReceiver, which throws for an
     * unregistered receiver, runs only after a registration.
     */
    private boolean receiverRegistered;
    /**
     * Same guard for screenReceiver, which is registered on attach and removed only on detach.
     */
    private boolean screenReceiverRegistered;
    TimeTicker ticker;
    /**
     * Both receivers are created with the widget and keep a reference to it, so the same instances
     * are registered and later unregistered.
     */
    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public DigitalClockWidget(Context context) {
        super(context);
    }

    /**
     * Listens for minute ticks, manual time changes and time-zone changes, delivered on this
     * view's handler; the flag makes a second call a no-op.
     */
    final void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        if (!this.receiverRegistered) {
            getContext().registerReceiver(this.timeReceiver, intentFilter, null, getHandler());
            this.receiverRegistered = true;
        }
    }

    final void unregisterTimeReceiver() {
        if (this.receiverRegistered) {
            getContext().unregisterReceiver(this.timeReceiver);
            this.receiverRegistered = false;
        }
    }

    /**
     * Formats today's date by locale language: Chinese gets a Chinese month-day pattern with the
     * full weekday, every other language an English short form such as "Tue, 05 Mar".
     */
    static void updateDate(DigitalClockWidget widget) {
        String lowerCase = widget.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        SimpleDateFormat simpleDateFormat = (lowerCase.equals("zh") || lowerCase.equals("zh_CN")) ? new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA) : new SimpleDateFormat("E, dd MMM", Locale.ENGLISH);
        widget.dateText.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
    }

    @Override // com.jallevia.widget.BaseWidget
    protected final void setupViews() {
        super.setupViews();
        LayoutInflater.from(this.context).inflate(R.layout.text_ios_clock_widget, this.contentView);
        this.clockParent = findViewById(R.id.digital_parent);
        this.dateText = (TextView) findViewById(R.id.digital_date);
        this.timeText = (TextView) findViewById(R.id.digital_time);
        // Kept in a field so onLayout can pass this view's position to the drawable.
        this.blurBackground = this.context.mBlurWallpaperProvider.createDrawable(getResources().getDimensionPixelSize(R.dimen.widget_background_corner), 3);
        this.contentView.setBackgroundDrawable(this.blurBackground);
        this.ticker = new TimeTicker();
        this.handler = new Handler();
        // Resolved only here, so a clock app installed later is not used until setupViews runs
        // again.
        this.clickIntent = ClockAppResolver.resolveIntent(this.context);
        this.clockParent.setOnClickListener(new ClockLaunchClickListener(this));
    }

    @Override // com.jallevia.widget.BaseWidget
    public final String getTitle() {
        return getResources().getString(R.string.digital_clock);
    }

    @Override // android.view.View
    protected final void onAttachedToWindow() {
        // Posting the ticker shows the current time at once instead of waiting for the next minute
        // tick.
        if (!(this.handler == null || this.ticker == null)) {
            this.handler.post(this.ticker);
        }
        registerTimeReceiver();
        // The screen receiver lets the widget stop time broadcasts while the screen is off and
        // resume them on screen-on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        if (!this.screenReceiverRegistered) {
            getContext().registerReceiver(this.screenReceiver, intentFilter);
            this.screenReceiverRegistered = true;
        }
        super.onAttachedToWindow();
    }

    @Override // android.view.View
    protected final void onDetachedFromWindow() {
        // Undoes onAttachedToWindow: both receivers are removed and any pending ticker run is
        // dropped.
        unregisterTimeReceiver();
        if (this.screenReceiverRegistered) {
            getContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiverRegistered = false;
        }
        if (!(this.handler == null || this.ticker == null)) {
            this.handler.removeCallbacks(this.ticker);
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean changed, int left, int top, int r, int bottom) {
        super.onLayout(changed, left, top, r, bottom);
        // Gives the blur drawable this view's x and y after each layout, so it tracks where the
        // widget now sits.
        BlurDrawable blurDrawable = this.blurBackground;
        if (blurDrawable != null) {
            blurDrawable.setPositionX(getX());
            this.blurBackground.setPositionY(getY());
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        CellLayout.LayoutParams layoutParams2 = (CellLayout.LayoutParams) getLayoutParams();
        // The side is twice the per-cell size on the smaller axis, which makes the content square;
        // e.g. a 300x400 content over 2x2 cells gives min(400/2*2, 300/2*2) = 300, and integer
        // division turns a 301 width into 300.
        int min = Math.min((layoutParams.height / layoutParams2.cellVSpan) * 2, (layoutParams.width / layoutParams2.cellHSpan) * 2);
        layoutParams.height = min;
        layoutParams.width = min;
        // Content and clock container are both measured in exact mode at that side.
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        this.clockParent.measure(View.MeasureSpec.makeMeasureSpec(min, 1073741824), View.MeasureSpec.makeMeasureSpec(min, 1073741824));
        // Shrink the time text until it fits into 28% of the widget height
        this.timeText.setTextSize(40.0f);
        while (true) {
            // measure(0, 0) is an unspecified-size measure, giving the text's natural height at
            // its current size.
            this.timeText.measure(0, 0);
            // Starts from 40sp and steps down 2px per pass; with a 300px side the time text must
            // be at most 84px tall.
            if (layoutParams.height * 0.28d >= this.timeText.getMeasuredHeight()) {
                break;
            }
            // getTextSize returns pixels, so the step is applied in pixel units and truncated to a
            // whole pixel.
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.timeText.getTextSize() - 2.0f));
        }
        // Shrink the date text until it fits into 13% of the widget height
        this.dateText.setTextSize(20.0f);
        while (true) {
            this.dateText.measure(0, 0);
            // Same scheme for the date from 20sp; a 300px side allows at most 39px.
            if (layoutParams.height * 0.13d < this.dateText.getMeasuredHeight()) {
                this.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.dateText.getTextSize() - 2.0f));
            } else {
                return;
            }
        }
    }

    @Override // android.view.View
    protected final void onWindowVisibilityChanged(int visibility) {
        // 0 is VISIBLE and restarts ticking and time broadcasts; 8 is GONE and stops both;
        // INVISIBLE leaves them as they are.
        if (visibility == 0) {
            if (this.ticker != null && this.handler != null) {
                this.handler.post(this.ticker);
                registerTimeReceiver();
            }
        } else if (8 == visibility && this.ticker != null && this.handler != null) {
            unregisterTimeReceiver();
            this.handler.removeCallbacks(this.ticker);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Rebuilds the time text from the current clock each time it runs; it does not reschedule
     * itself, so updates depend on posts from the receivers and lifecycle methods.
     */
    final class TimeTicker implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            int hour;
            // Calendar field 12 is MINUTE; 11 and 10 below are HOUR_OF_DAY and HOUR.
            int minute = Calendar.getInstance().get(12);
            if (DateFormat.is24HourFormat(DigitalClockWidget.this.getContext())) {
                hour = Calendar.getInstance().get(11);
            } else {
                int hour12 = Calendar.getInstance().get(10);
                // In 12-hour mode midnight and noon show as 12 rather than 0.
                hour = hour12 == 0 ? 12 : hour12;
            }
            StringBuilder sb = new StringBuilder();
            // Both parts are zero-padded: 9:05 pm in 12-hour mode becomes "09:05", and 24-hour
            // mode gives "21:05".
            if (hour < 10) {
                sb.append(0);
            }
            sb.append(hour).append(":");
            if (minute < 10) {
                sb.append(0);
            }
            sb.append(minute);
            DigitalClockWidget.this.timeText.setText(sb.toString());
            // The date is refreshed on each run too, so it changes with the first tick after
            // midnight.
            DigitalClockWidget.updateDate(DigitalClockWidget.this);
        }
    }
}
