/*
 * Lays out and draws a free-style widget's app icons on the slots of a shape. Each ShapeStyle
 * subclass supplies slot positions in a -1..1 unit box and holds the widget's count, app list and
 * name setting, which load() reads from WidgetPrefs by widget id, so setWidgetId must come first.
 * ShapeView caches the slot points in reloadShape() and maps them to view pixels in onDraw().
 * After setCount or a new app list, reloadShape() and invalidate() must be called, as
 * setShapeStyle does, or the old slots are drawn.
 */
package com.jallevia.widget.freestyle.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the app icons of a free-style widget on the slots of its shape (a ring, a heart),
 * scaled to a part of the view's size.
 */
public class ShapeView extends View {

    /**
     * A shape of slots and the settings it is drawn with. Positions are given for a unit box of
     * -1..1 on both axes.
     */
    public abstract static class ShapeStyle {
        protected final Context context;
        private final int style;
        private final int shapeType;
        private final int minCount;
        private final int maxCount;
        private final int steps;
        private int widgetId;
        private int count;
        private boolean showAppName;
        private List<FreeStyleAppInfo> appList = new ArrayList<FreeStyleAppInfo>();

        protected ShapeStyle(Context context, int style, int shapeType, int minCount, int maxCount, int steps) {
            this.context = context;
            this.style = style;
            this.shapeType = shapeType;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.steps = steps;
            // The count stays at minCount until load() or setCount() changes it.
            this.count = minCount;
        }

        /** The centre of slot {@code index} of {@code count}, in the unit box. */
        protected abstract PointF getSlot(int index, int count);

        /** Reads the widget's saved count, apps and name setting. */
        public void load() {
            // A saved count outside minCount..maxCount, including 0 when none was saved, falls
            // back to minCount; for the ring (4..12) a saved 0 gives 4.
            int saved = WidgetPrefs.getAppCount(context, widgetId);
            setCount(saved >= minCount && saved <= maxCount ? saved : minCount);
            // Reads the saved list, not the temp working list; a null result is turned into an
            // empty list by setAppList.
            setAppList(WidgetPrefs.getAppList(context, widgetId, false));
            setShowAppName(WidgetPrefs.getShowAppName(context, widgetId));
        }

        public void setWidgetId(int widgetId) {
            this.widgetId = widgetId;
        }

        public int getStyle() {
            return style;
        }

        public int getShapeType() {
            return shapeType;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        /** How many settings the count seek bar has between min and max. */
        public int getSteps() {
            return steps;
        }

        public int getCount() {
            return count;
        }

        /**
         * Only stores the number; the cached slots of a ShapeView change only on its next
         * reloadShape().
         */
        public void setCount(int count) {
            this.count = count;
        }

        public void setShowAppName(boolean showAppName) {
            this.showAppName = showAppName;
        }

        public void setAppList(List<FreeStyleAppInfo> appList) {
            // Null becomes an empty list so that getApp never has to check for it.
            this.appList = appList == null ? new ArrayList<FreeStyleAppInfo>() : appList;
        }

        FreeStyleAppInfo getApp(int slot) {
            // Slots past the end of the list give null, as do null entries inside it; both are
            // drawn as empty circles.
            return slot < appList.size() ? appList.get(slot) : null;
        }
    }

    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShapeStyle shapeStyle;
    private float scale = 1f;
    /**
     * Slot centres in unit-box coordinates, one for each of the style's count, rebuilt by
     * reloadShape().
     */
    private final ArrayList<PointF> slots = new ArrayList<PointF>();

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotPaint.setColor(0x66FFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShapeStyle(ShapeStyle shapeStyle) {
        this.shapeStyle = shapeStyle;
        reloadShape();
        invalidate();
    }

    /** Part of the view the shape fills, 0..1. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Recomputes the slots after the count or the apps changed. */
    public void reloadShape() {
        slots.clear();
        if (shapeStyle == null) {
            return;
        }
        for (int i = 0; i < shapeStyle.getCount(); i++) {
            slots.add(shapeStyle.getSlot(i, shapeStyle.getCount()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapeStyle == null || slots.isEmpty()) {
            return;
        }
        // Half the smaller side, times scale: a 400x300 view at scale 0.8 gives 150 * 0.8 = 120
        // px.
        float half = Math.min(getWidth(), getHeight()) / 2f * scale;
        // Equal to half * 1.2 / sqrt(n), so icons shrink as slots are added: half 120 with 4 slots
        // gives 120 * 2.4 / 4 = 72 px. Icons never go below 8 px.
        float iconSize = Math.max(8f, half * 2.4f / (float) Math.sqrt(slots.size() * 4));
        // Pulls the slots in by half an icon, so an icon on a slot at distance 1 in the unit box
        // ends at the edge of the shape's area.
        float radius = half - iconSize / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Labels are a quarter of the icon size and are set one text height below the icon's
        // bottom edge.
        textPaint.setTextSize(iconSize / 4f);
        for (int i = 0; i < slots.size(); i++) {
            float x = cx + slots.get(i).x * radius;
            float y = cy + slots.get(i).y * radius;
            FreeStyleAppInfo app = shapeStyle.getApp(i);
            Drawable icon = app == null ? null : app.getIcon(getContext());
            if (icon != null) {
                icon.setBounds((int) (x - iconSize / 2), (int) (y - iconSize / 2), (int) (x + iconSize / 2), (int) (y + iconSize / 2));
                icon.draw(canvas);
                if (shapeStyle.showAppName) {
                    canvas.drawText(app.getLabel(getContext()).toString(), x, y + iconSize / 2 + textPaint.getTextSize(), textPaint);
                }
            } else {
                // An empty slot, or one whose app has no icon, gets a translucent placeholder
                // circle of icon size.
                canvas.drawCircle(x, y, iconSize / 2, slotPaint);
            }
        }
    }
}
