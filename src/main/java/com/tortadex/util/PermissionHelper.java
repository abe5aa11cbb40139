package com.tortadex.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that wallpapers and effect pictures are read with (the media permissions
 * from Android 13 on).
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    private static String[] permissions() {
        // From API 33, storage reads need the media permissions; both images and video are asked
        // for.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean hasPermission(Activity activity) {
        // This is true only when every permission in the list is granted.
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for the permission; the answer comes to the activity's onRequestPermissionsResult with the code. */
    public static void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions(), requestCode);
    }
}
