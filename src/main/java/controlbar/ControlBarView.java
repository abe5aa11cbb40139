package controlbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The control center's vertical slider (brightness, volumes): a rounded bar filled from the bottom
 * up to its progress, 0-100. Dragging sets the progress; a long press without moving asks to expand
 * the bar into its detail panel.
 */
public class ControlBarView extends View {

    /** Told of each new progress, whether it came from a drag or from setProgress. */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /** Told when a long press asks for the bar's detail panel. */
    public interface OnExpandListener {
        void onExpand();
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private OnProgressChangedListener progressListener;
    private OnExpandListener expandListener;
    private float downY;
    private int downProgress;
    private boolean moved;
    /**
     * Runs after the long-press timeout from ACTION_DOWN. It expands only if no drag has started.
     */
    private final Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            if (!moved && expandListener != null) {
                expandListener.onExpand();
            }
        }
    };

    public ControlBarView(Context context) {
        this(context, null);
    }

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.argb(0x66, 0x30, 0x30, 0x30));
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Moves the bar to a progress (clamped to 0-100). The listener hears only a change, so bars
     * that mirror each other stop once they agree.
     */
    public void setProgress(int value) {
        value = Math.max(0, Math.min(100, value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downProgress = progress;
                moved = false;
                // Cancelled by a move past the touch slop, by UP or by CANCEL. So only a still
                // press lasting the full timeout expands.
                postDelayed(expandRunnable, ViewConfiguration.getLongPressTimeout());
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                // Moves within the touch slop are ignored until the first move past it. After that
                // every move counts, even back inside the slop.
                if (!moved && Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                moved = true;
                removeCallbacks(expandRunnable);
                if (getHeight() > 0) {
                    // Progress is relative to its value at DOWN, and a drag over the full height
                    // changes it by 100. 50 px up on a 200 px bar adds 25; up is positive since dy
                    // is downY minus the current y.
                    setProgress(downProgress + Math.round(dy * 100f / getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(expandRunnable);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius is a quarter of the shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        int save = canvas.save();
        // The clip keeps the bottom progress percent of the bar, so the white fill keeps the
        // rounded bottom corners. Progress 30 on a 200 px bar fills from y = 140 down.
        canvas.clipRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        canvas.restoreToCount(save);
    }
}
