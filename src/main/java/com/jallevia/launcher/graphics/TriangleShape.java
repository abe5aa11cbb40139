package com.jallevia.launcher.graphics;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/**
 * An isosceles triangle filling its width and height, pointing up or down: the arrow of a popup.
 */
public final class TriangleShape extends PathShape {
    private TriangleShape(Path path, float width, float height) {
        super(path, width, height);
    }

    /**
     * Width and height are also the shape's standard size. PathShape scales the path from them to
     * the bounds it is drawn in.
     */
    public static TriangleShape create(float width, float height, boolean pointingDown) {
        Path path = new Path();
        if (pointingDown) {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2, height);
        } else {
            path.moveTo(0, height);
            path.lineTo(width / 2, 0);
            path.lineTo(width, height);
        }
        path.close();
        return new TriangleShape(path, width, height);
    }
}
