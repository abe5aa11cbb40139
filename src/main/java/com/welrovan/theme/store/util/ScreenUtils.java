package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.welrovan.theme.FavoriteStore;

/**
 * Screen measures, network and storage state, and the actions on installed theme packages.
 */
public final class ScreenUtils {
    /** Storage needs a runtime permission from API 23 on, asked through the storage receiver. */
    public static boolean shouldRegisterStorageReceiver = Build.VERSION.SDK_INT >= 23;
    public static boolean shouldUnregisterStorageReceiver = Build.VERSION.SDK_INT >= 23;

    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 is 26.25, giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Resources res) {
        // Looked up by name among the platform's resources. The result is 0 when the device
        // defines no such dimension.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether external storage is mounted and, from API 23 on, this app may write it. */
    public static boolean isStorageReady(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        // checkSelfPermission exists only from API 23, so the version test must come first.
        return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Makes the installed theme package the current theme and tells the launcher to apply it. */
    public static void applyTheme(Context context, String packageName) {
        // The package is stored before the broadcast, so a receiver reading the stored theme
        // already sees the new one.
        FavoriteStore.saveThemePackage(context, packageName);
        // The action is prefixed with this app's package, and setPackage limits delivery to this
        // app's receivers.
        Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", "");
        intent.putExtra("EXTRA_THEME_PKG", packageName);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Asks the system to uninstall the package. */
    public static void removePackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
