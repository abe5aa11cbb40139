package com.jallevia.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Memory figures of the cleaner widget and the clean itself. The widget keeps its last state in
 * the preferences "cleanup_widget_pref": used memory ("RemainMemorySize") and the used part
 * ("progress", 0..1).
 */
public final class CleanupWidgetHelper {

    private CleanupWidgetHelper() {
    }

    /** Total memory in bytes, from /proc/meminfo; 0 when it cannot be read. */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // "MemTotal:        3867364 kB"
                    String[] parts = line.trim().split("\\s+");
                    // MemTotal is given in kB, so it is multiplied by 1024 to get bytes. For
                    // example, 3867364 kB becomes 3960180736 bytes.
                    return Long.parseLong(parts[1]) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Also 0 when the file has no MemTotal line.
        return 0;
    }

    /** Memory in bytes that apps can still get. */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Ends the background processes of the other installed apps, system apps left alone. Needs
     * the KILL_BACKGROUND_PROCESSES permission.
     */
    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // System apps and this app's own package are skipped, so the clean never targets the
            // widget's own process.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            am.killBackgroundProcesses(app.packageName);
        }
    }

    /** Saves the current memory state as the widget's last state. */
    public static void update(Context context) {
        long total = getTotalMemory();
        // Without a total no used share can be worked out, so the last saved state is left as it
        // was. This also keeps the division below from dividing by 0.
        if (total <= 0) {
            return;
        }
        long used = total - getAvailableMemory(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).edit();
        // progress is used divided by total. For example, 3 GB used of 4 GB is saved as 0.75.
        editor.putLong("RemainMemorySize", used).putFloat("progress", (float) used / total).apply();
    }
}
