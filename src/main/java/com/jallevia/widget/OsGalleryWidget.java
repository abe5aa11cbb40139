package com.jallevia.widget;

import android.content.Context;

import com.jallevia.launcher.LauncherAppWidgetInfo;

/**
 * The photo widget in its three sizes (2x2, 4x2, 4x4): the photo slideshow, sized by the cell
 * span of its entry. All of them draw from the same photos, whatever their item id.
 */
public class OsGalleryWidget extends PhotoWidget {

    /**
     * Multiplying before dividing keeps integer precision: 600 px at span 4 gives 600 * 4 / 2 =
     * 1200, and a 1x1 span halves the size.
     */
    public OsGalleryWidget(Context context, LauncherAppWidgetInfo info, long itemId) {
        super(context);
        // Wider widgets load bigger photos, e.g. a 4x4 one twice as large as a 2x2 one.
        imageSize = imageSize * Math.max(1, Math.max(info.spanX, info.spanY)) / 2;
    }
}
