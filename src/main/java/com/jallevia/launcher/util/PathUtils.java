package com.jallevia.launcher.util;

import android.graphics.Path;
import android.graphics.RectF;

public class PathUtils {

    /**
     * Makes path the outline of bounds with rounded corners. radii holds the eight corner radii
     * (x, y per corner from top-left, clockwise) as Path.addRoundRect takes them; when it is null
     * every corner gets radius.
     */
    public static void setRoundPath(Path path, RectF bounds, float[] radii, float radius) {
        path.reset();
        // A radii array shorter than eight falls back to the single radius.
        if (radii != null && radii.length >= 8) {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // Closing the path makes it ready for use as a clip or fill.
        path.close();
    }
}
