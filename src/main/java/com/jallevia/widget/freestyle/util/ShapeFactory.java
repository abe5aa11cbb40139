package com.jallevia.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;

/**
 * Makes the shape of a free-style widget from its style number: 0 the ring, 1 the heart.
 */
public final class ShapeFactory {

    private ShapeFactory() {
    }

    /** The style's shape, or null for an unknown style. */
    public static ShapeView.ShapeStyle create(Context context, int style) {
        // These numbers must match the style each shape passes to ShapeStyle. Callers must handle
        // null.
        switch (style) {
            case 0:
                return new CountedShapeStyle(context);
            case 1:
                return new HeartShapeStyle(context);
            default:
                return null;
        }
    }

    /** Slots along the outline of a heart, from the top notch round and back. */
    private static final class HeartShapeStyle extends ShapeView.ShapeStyle {
        HeartShapeStyle(Context context) {
            // Style 1, heart shape, 8 to 16 slots, 4 seek-bar steps.
            super(context, 1, WidgetPrefs.SHAPE_HEART, 8, 16, 4);
        }

        @Override
        protected PointF getSlot(int index, int count) {
            // Slot 0 (t = 0) is the notch at x 0, y 5, which lands at (0, -0.44). t = pi is the
            // bottom tip at y -17, which lands at (0, 0.85).
            double t = 2 * Math.PI * index / count;
            double x = 16 * Math.pow(Math.sin(t), 3);
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            // The curve spans x -16..16 and y -17..12; it is moved into the unit box, y downwards.
            return new PointF((float) (x / 17), (float) (-(y + 2.5) / 17));
        }
    }
}
