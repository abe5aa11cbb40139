/*
 * Draws a ring for the battery charge, with an arc and a percentage inside. The arc is green while
 * charging or full, red at 20 % or below, and white otherwise. The receiver is registered on
 * attach and unregistered on detach. update reads the level and charging state from each
 * ACTION_BATTERY_CHANGED intent and invalidates, and onDraw renders from those two fields.
 */
package com.jallevia.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.view.View;

/**
 * The battery widget: the charge as a ring and a percentage, green while charging, red at 20 %
 * and below. It follows the battery broadcasts while attached.
 */
public class BatteryWidget extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * -1 means the level is unknown, and onDraw then draws only the empty track.
     */
    private int level = -1;
    private boolean charging;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public BatteryWidget(Context context) {
        super(context);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x40FFFFFF);
        levelPaint.setStyle(Paint.Style.STROKE);
        levelPaint.setStrokeWidth(stroke);
        levelPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the level and charging state from a battery broadcast. */
    final void update(Intent intent) {
        if (intent == null) {
            return;
        }
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percentage: raw 45 on a scale of 50 gives 90. A missing level
        // or a scale of zero or less gives -1.
        level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging, so it is drawn in green.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent.
        // The ring is drawn at once without waiting for the next broadcast. A null return is
        // ignored by update.
        update(getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two stroke widths are taken off the smaller side, so the stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - trackPaint.getStrokeWidth() * 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left, top, left + size, top + size);
        canvas.drawOval(ring, trackPaint);
        if (level < 0) {
            return;
        }
        // Charging takes precedence over the low-charge red.
        levelPaint.setColor(charging ? 0xFF4CD964 : level <= 20 ? 0xFFFF3B30 : 0xFFFFFFFF);
        // -90 degrees starts the arc at the top. The sweep is 3.6 degrees per percent, so 25 %
        // sweeps 90 degrees clockwise.
        canvas.drawArc(ring, -90, 360f * level / 100, false, levelPaint);
        // The text height is a quarter of the ring's diameter.
        textPaint.setTextSize(size / 4);
        canvas.drawText(level + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
