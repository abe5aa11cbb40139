package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jallevia.launcher.R;

import java.util.Calendar;

/**
 * The 2x2 analog clock of the home screen: a dial with hour, minute and second hands. While it
 * is attached and the screen is on, the hands move once a second, but only when the view lies
 * on screen.
 */
public class ClockFaceView extends View {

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
    private Drawable dial;
    private Drawable hourHand;
    private Drawable minuteHand;
    private Drawable secondHand;

    public ClockFaceView(Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                setTime(System.currentTimeMillis());
            }
        };
        setStyle(false, true);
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
        dial = getResources().getDrawable(dark ? R.drawable.clock_ios_background_dark : R.drawable.clock_ios_background_light);
        hourHand = getResources().getDrawable(dark ? R.drawable.clock_ios_hour_dark : R.drawable.clock_ios_hour_light);
        minuteHand = getResources().getDrawable(dark ? R.drawable.clock_ios_minute_dark : R.drawable.clock_ios_minute_light);
        secondHand = getResources().getDrawable(dark ? R.drawable.clock_ios_second_dark : R.drawable.clock_ios_second_light);
        invalidate();
    }

    public boolean isDark() {
        return dark;
    }

    /** Shows the given time, in milliseconds since the epoch, in the device's time zone. */
    public void setTime(long millis) {
        calendar.setTimeInMillis(millis);
        invalidate();
    }

    /** Degrees from twelve o'clock: 30 per hour, moved on by the minutes and seconds. */
    public float getHourRotation() {
        return calendar.get(Calendar.HOUR) * 30 + calendar.get(Calendar.MINUTE) / 2f + calendar.get(Calendar.SECOND) / 120f;
    }

    /** Degrees from twelve o'clock: 6 per minute, moved on by the seconds. */
    public float getMinuteRotation() {
        return calendar.get(Calendar.MINUTE) * 6 + calendar.get(Calendar.SECOND) / 10f;
    }

    /** Degrees from twelve o'clock: 6 per second; -1 when the second hand is hidden. */
    public float getSecondRotation() {
        return showSeconds ? calendar.get(Calendar.SECOND) * 6 : -1;
    }

    final void startTicking() {
        if (!ticking) {
            ticking = true;
            post(new VisibilityTicker(this));
        }
    }

    final void stopTicking() {
        ticking = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiversRegistered) {
            IntentFilter timeFilter = new IntentFilter();
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, timeFilter);
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().registerReceiver(screenReceiver, screenFilter);
            receiversRegistered = true;
        }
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
        handler.removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            handler.post(tickRunnable);
            startTicking();
        } else if (visibility == GONE) {
            stopTicking();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        drawAt(canvas, dial, left, top, size, 0, cx, cy);
        drawAt(canvas, hourHand, left, top, size, getHourRotation(), cx, cy);
        drawAt(canvas, minuteHand, left, top, size, getMinuteRotation(), cx, cy);
        if (showSeconds) {
            drawAt(canvas, secondHand, left, top, size, getSecondRotation(), cx, cy);
        }
    }

    /** Draws a full-dial drawable turned about the centre. */
    private static void drawAt(Canvas canvas, Drawable drawable, int left, int top, int size, float degrees, float cx, float cy) {
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        drawable.setBounds(left, top, left + size, top + size);
        drawable.draw(canvas);
        canvas.restore();
    }
}
