package com.jallevia.launcher.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/** The MIUI version and the draw-over-other-apps permission, which some ROMs keep as an app op. */
public class MiuiUtil {
    /** App op 24 is SYSTEM_ALERT_WINDOW. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /** The MIUI version number from ro.miui.ui.version.name ("V8" gives 8), -1 off MIUI. */
    public static int getMiuiVersion() {
        // Null when the property is missing or empty, which is taken as not MIUI.
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name == null) {
            return -1;
        }
        try {
            // Every non-digit is dropped: "V125" gives 125; a name with no digits gives "" and so
            // -1.
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("get", String.class).invoke(null, key);
            String s = value != null ? value.toString() : null;
            // An empty property is treated like a missing one.
            return s == null || s.isEmpty() ? null : s;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the app may draw over other apps. */
    public static boolean checkFloatWindowPermission(Context context) {
        // From API 23 the public check is used; below it the app op is read by reflection.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // checkOp returns an Integer; only MODE_ALLOWED counts as granted.
            return (Integer) method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
