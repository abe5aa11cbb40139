package com.jallevia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Picks the grid and the sizes of the home screen for this display: it holds a few reference
 * screen sizes and the DeviceProfile worked out from them for the current display.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    /**
     * For example, 48 dp at density 2.0 gives 96 px.
     */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public static float dpiFromPx(int size, DisplayMetrics metrics) {
        // DENSITY_DEFAULT is 160. For example, 720 px at 320 dpi gives a ratio of 2, so 360 dp.
        float densityRatio = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return size / densityRatio;
    }

    /**
     * @param minWidthPx  the smallest width of the display, in pixels
     * @param minHeightPx the smallest height of the display, in pixels
     * @param widthPx     the display's width now
     * @param heightPx    the display's height now
     * @param awPx        the width the launcher gets (without system bars)
     * @param ahPx        the height the launcher gets
     */
    public DynamicGrid(Context context, Resources resources, int minWidthPx, int minHeightPx,
                       int widthPx, int heightPx, int awPx, int ahPx) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        ArrayList<DeviceProfile> deviceProfiles = new ArrayList<DeviceProfile>();
        // Reference sizes: name, min width and height (dp), rows, columns, icon size (dp), icon
        // text size (sp), dock spaces (odd), dock icon size (dp).
        deviceProfiles.add(new DeviceProfile("Small phone", 255, 300, 4, 4, 48, 12, 5, 48));
        deviceProfiles.add(new DeviceProfile("Phone", 320, 480, 5, 4, 56, 12, 5, 56));
        deviceProfiles.add(new DeviceProfile("Tall phone", 360, 640, 6, 4, 60, 13, 5, 60));
        deviceProfiles.add(new DeviceProfile("Large phone", 411, 731, 6, 4, 64, 13, 5, 64));
        deviceProfiles.add(new DeviceProfile("Small tablet", 600, 960, 5, 5, 72, 14, 7, 72));
        deviceProfiles.add(new DeviceProfile("Tablet", 800, 1280, 6, 6, 80, 14, 7, 80));
        // The reference sizes are in dp, so the display's smallest sizes are converted to dp
        // before DeviceProfile works from them.
        mProfile = new DeviceProfile(context, deviceProfiles, dpiFromPx(minWidthPx, dm), dpiFromPx(minHeightPx, dm),
                widthPx, heightPx, awPx, ahPx, resources);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
