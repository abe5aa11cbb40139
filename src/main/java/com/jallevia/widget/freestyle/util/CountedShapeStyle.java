package com.jallevia.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;

/**
 * The ring: slots evenly around a circle, starting at the top. A new ring widget starts with
 * its largest count.
 */
public class CountedShapeStyle extends ShapeView.ShapeStyle {

    public CountedShapeStyle(Context context) {
        // Style 0, ring shape, 4 to 12 slots, 4 seek-bar steps. The count starts at the minimum,
        // 4.
        super(context, 0, WidgetPrefs.SHAPE_RING, 4, 12, 4);
    }

    @Override
    protected PointF getSlot(int index, int count) {
        // Minus pi/2 puts slot 0 at the top, since y grows downwards. For 4 slots, slot 0 is (0,
        // -1) and slot 1 is at angle 0, which is (1, 0) on the right.
        double angle = 2 * Math.PI * index / count - Math.PI / 2;
        return new PointF((float) Math.cos(angle), (float) Math.sin(angle));
    }
}
