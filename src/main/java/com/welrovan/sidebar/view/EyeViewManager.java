/*
 * Keeps at most one full-screen filter window per instance, tracked by filterView. show adds the
 * window or only updates its alpha, hide removes it, and isShowing reports whether the last add
 * succeeded. The strength is read from EyeProtectionUtils on each show. A subclass changes only
 * the window type, as EyeViewToast does.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.jallevia.launcher.R;
import com.welrovan.sidebar.utils.EyeProtectionUtils;

/**
 * The eye protection filter: a warm, see-through window over the whole screen that lets every
 * touch pass. Needs the overlay permission.
 */
public class EyeViewManager {
    /**
     * EyeViewToast keeps its own instance field, so the overlay filter and the toast filter are
     * separate objects, each with its own filterView.
     */
    private static EyeViewManager instance;

    final Context context;
    final WindowManager windowManager;
    View filterView;

    EyeViewManager(Context context) {
        // The application context lets the singleton and its window outlive any activity without
        // holding one.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized EyeViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new EyeViewManager(context);
        }
        return instance;
    }

    /** The window type of the filter. */
    int windowType() {
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_SYSTEM_ALERT.
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    /** Shows the filter at the chosen strength, or updates its strength while it shows. */
    public void show() {
        // Maps level 0-100 to alpha 0.15-0.75; the default level of 40 gives 0.15 + 0.24 = 0.39.
        float alpha = 0.15f + 0.6f * EyeProtectionUtils.getLevel(context) / 100f;
        if (filterView != null) {
            filterView.setAlpha(alpha);
            return;
        }
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.panel_eye_filter));
        view.setAlpha(alpha);
        // Not focusable and not touchable, so keys and touches reach the apps below. The layout
        // flags let the window extend past the screen insets.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        try {
            windowManager.addView(view, params);
            // filterView is set only after addView succeeds. A refused window, for example without
            // the overlay permission, leaves isShowing false, and a later show tries again.
            filterView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (filterView != null) {
            try {
                windowManager.removeView(filterView);
            } catch (Exception e) {
            }
            // Cleared even when the removal throws, so the manager never keeps a view it can no
            // longer remove.
            filterView = null;
        }
    }

    public boolean isShowing() {
        return filterView != null;
    }
}
