/*
 * Draws a circle whose lower part is filled in proportion to the used memory, with the used
 * percentage in its centre. readMemory computes that share into usedPart and invalidates the
 * circle, and CircleView's onDraw reads the same field. The share is recomputed on construction,
 * on each attach, and whenever the update broadcast arrives. The receiver is registered only
 * between attach and detach. A tap on the circle starts the boost dialog activity.
 */
package com.jallevia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.launcher.R;

/**
 * The 1x1 boost widget, drawn as a shortcut icon: over the icon a circle filled up to the used
 * part of the memory. A tap opens the boost dialog ({@link ClearAdDialogActivity}), which cleans
 * the memory; its broadcast (and the workspace's) redraws the circle.
 */
public class ClearViewIconCircle extends ShortcutStyleWidgetView {

    /**
     * Share of memory in use, from 0 to 1. It is written by readMemory and read by
     * CircleView.onDraw.
     */
    private float usedPart;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readMemory();
        }
    };

    public ClearViewIconCircle(Context context) {
        super(context);
        View circle = new CircleView(context);
        addView(circle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // The circle becomes the inherited content view before resizeContent runs, and readMemory
        // invalidates it.
        contentView = circle;
        circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                getContext().startActivity(new Intent(getContext(), ClearAdDialogActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        resizeContent(context);
        readMemory();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.boost);
    }

    final void readMemory() {
        long total = CleanupWidgetHelper.getTotalMemory();
        // Used share is (total − available) / total, so 4 GB total with 1 GB available gives 0.75.
        // A total of zero or less gives 0 and avoids dividing by zero.
        usedPart = total <= 0 ? 0 : (float) (total - CleanupWidgetHelper.getAvailableMemory(getContext())) / total;
        if (contentView != null) {
            contentView.invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(ClearAdDialogActivity.ACTION_UPDATE);
        // From API 33 a receiver for a non-system broadcast must say whether it is exported. With
        // RECEIVER_NOT_EXPORTED it hears only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(updateReceiver, filter);
        }
        // The share is read again on attach, because memory may have changed while the view was
        // detached.
        readMemory();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver must be unregistered here, matching each registration in
        // onAttachedToWindow.
        getContext().unregisterReceiver(updateReceiver);
        super.onDetachedFromWindow();
    }

    /** The circle over the icon. */
    final class CircleView extends View {
        private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CircleView(Context context) {
            super(context);
            backPaint.setColor(0xFF263238);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius comes from the smaller side, so the circle fits the view.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            canvas.drawCircle(cx, cy, radius, backPaint);
            // The fill rises from the bottom: green, orange over 60 %, red over 85 %.
            fillPaint.setColor(usedPart > 0.85f ? 0xFFFF3B30 : usedPart > 0.6f ? 0xFFFF9500 : 0xFF4CD964);
            canvas.save();
            // cy + radius is the bottom of the circle. Only the area from the fill line down is
            // kept. With radius 50, cy 50 and usedPart 0.75, the clip starts at y = 25, and the
            // lower three quarters are filled.
            canvas.clipRect(0, cy + radius - 2 * radius * usedPart, getWidth(), getHeight());
            canvas.drawCircle(cx, cy, radius, fillPaint);
            canvas.restore();
            textPaint.setTextSize(radius / 2);
            // drawText places the baseline at y, so dropping it by a third of the text size
            // roughly centres the percentage vertically.
            canvas.drawText(Math.round(usedPart * 100) + "%", cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
