package com.welrovan.theme.store.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status bar icons over the store's light background, tried through the vendor APIs first.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** The MIUI way: the window's extra flags. Returns whether it worked. */
    public static boolean setLightStatusBar(Window window) {
        if (window == null) {
            return false;
        }
        try {
            // Looked up by reflection. Where the class, field or method is absent, the catch
            // returns false.
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt plays no part.
            int flag = field.getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The same value is used as flag and mask, so only that bit is set.
            setExtraFlags.invoke(window, flag, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The Flyme way, else the system's light status bar flag on API 23+. Returns whether it worked. */
    public static boolean setLightStatusBarCompat(Window window) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The OR keeps the flags already set. setAttributes makes the changed params take
            // effect.
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | darkFlag.getInt(null));
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // Runs when the vendor fields are missing. Before API 23 there is no light status bar
            // flag, so the result is false.
            if (Build.VERSION.SDK_INT >= 23) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return true;
            }
            return false;
        }
    }
}
