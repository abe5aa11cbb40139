package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.jallevia.launcher.R;
import com.jallevia.launcher.databinding.ClockWidgetIosBinding;

import java.util.Calendar;

/**
 * The 2x2 analog clock of the home screen: a dial with hour, minute and second hands
 * (clock_widget_ios), the hands turned about the centre. While it is attached and the screen is
 * on, the hands move once a second, but only when the view lies on screen.
 */
public class ClockFaceView extends FrameLayout {

    Handler handler;
    /** Sets the hands to the current time. */
    Runnable tickRunnable;
    boolean ticking;
    int screenWidth;
    int screenHeight;

    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver2(this);
    private boolean receiversRegistered;
    private final Calendar calendar = Calendar.getInstance();
    private boolean dark;
    private boolean showSeconds = true;
    private final ClockWidgetIosBinding binding;

    public ClockFaceView(Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Handler() binds to the looper of the thread that builds the view.
        handler = new Handler();
        // attachToParent true adds the inflated dial and hands to this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.clock_widget_ios, this, true);
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                setTime(System.currentTimeMillis());
            }
        };
        setStyle(false, true);
        // Sets the hands right away, before any tick.
        setTime(System.currentTimeMillis());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ClockAppResolver.resolveIntent(getContext());
                if (intent != null) {
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /** Dark or light dial; without seconds the second hand is hidden. */
    public void setStyle(boolean dark, boolean showSeconds) {
        this.dark = dark;
        this.showSeconds = showSeconds;
        binding.clockDial.setImageResource(dark ? R.drawable.clock_ios_background_dark : R.drawable.clock_ios_background_light);
        binding.clockHour.setImageResource(dark ? R.drawable.clock_ios_hour_dark : R.drawable.clock_ios_hour_light);
        binding.clockMinute.setImageResource(dark ? R.drawable.clock_ios_minute_dark : R.drawable.clock_ios_minute_light);
        binding.clockSecond.setImageResource(dark ? R.drawable.clock_ios_second_dark : R.drawable.clock_ios_second_light);
        binding.clockSecond.setVisibility(showSeconds ? VISIBLE : GONE);
    }

    public boolean isDark() {
        return dark;
    }

    /** Shows the given time, in milliseconds since the epoch, in the device's time zone. */
    public void setTime(long millis) {
        calendar.setTimeInMillis(millis);
        binding.clockHour.setRotation(getHourRotation());
        binding.clockMinute.setRotation(getMinuteRotation());
        // getSecondRotation gives -1 for a hidden hand; the clamp turns that into 0 while the hand
        // is GONE.
        binding.clockSecond.setRotation(Math.max(0, getSecondRotation()));
    }

    /** Degrees from twelve o'clock: 30 per hour, moved on by the minutes and seconds. */
    public float getHourRotation() {
        // HOUR runs 0 to 11, so twelve o'clock is 0°. For 3:30:00: 3 * 30 + 30 / 2 = 105°.
        return calendar.get(Calendar.HOUR) * 30 + calendar.get(Calendar.MINUTE) / 2f + calendar.get(Calendar.SECOND) / 120f;
    }

    /** Degrees from twelve o'clock: 6 per minute, moved on by the seconds. */
    public float getMinuteRotation() {
        // For 10 min 30 s: 10 * 6 + 30 / 10 = 63°.
        return calendar.get(Calendar.MINUTE) * 6 + calendar.get(Calendar.SECOND) / 10f;
    }

    /** Degrees from twelve o'clock: 6 per second; -1 when the second hand is hidden. */
    public float getSecondRotation() {
        return showSeconds ? calendar.get(Calendar.SECOND) * 6 : -1;
    }

    final void startTicking() {
        // The flag keeps a second VisibilityTicker from being posted, e.g. on attach followed by
        // becoming visible.
        if (!ticking) {
            ticking = true;
            post(new VisibilityTicker(this));
        }
    }

    final void stopTicking() {
        // Only clears the flag; no callback is removed here.
        ticking = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps a repeated attach from registering twice and a detach from unregistering
        // receivers that are not registered.
        if (!receiversRegistered) {
            IntentFilter timeFilter = new IntentFilter();
            // Only changes of the clock or the time zone are received here.
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, timeFilter);
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().registerReceiver(screenReceiver, screenFilter);
            receiversRegistered = true;
        }
        // Sets the hands at once, after any time spent detached.
        handler.post(tickRunnable);
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        if (receiversRegistered) {
            getContext().unregisterReceiver(timeReceiver);
            getContext().unregisterReceiver(screenReceiver);
            receiversRegistered = false;
        }
        // Drops a pending tickRunnable, so it does not run after detach.
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE and GONE act; INVISIBLE neither starts nor stops the ticking.
        if (visibility == VISIBLE) {
            handler.post(tickRunnable);
            startTicking();
        } else if (visibility == GONE) {
            stopTicking();
        }
    }
}
