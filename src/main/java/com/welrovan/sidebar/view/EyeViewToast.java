package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/**
 * The eye protection filter in a toast window, for systems (older MIUI) that refuse overlay
 * windows but let an app show toast windows.
 */
public class EyeViewToast extends EyeViewManager {
    /**
     * A separate field from EyeViewManager's, so the toast filter is its own instance with its own
     * window.
     */
    private static EyeViewToast instance;

    EyeViewToast(Context context) {
        super(context);
    }

    public static synchronized EyeViewToast getInstance(Context context) {
        if (instance == null) {
            instance = new EyeViewToast(context);
        }
        return instance;
    }

    @Override
    @SuppressWarnings("deprecation")
    int windowType() {
        // Only the window type differs; showing, updating and hiding are inherited.
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
