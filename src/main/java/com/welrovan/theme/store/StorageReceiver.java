package com.welrovan.theme.store;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the storage permission the store's downloads need when a page requests it; the answer
 * comes back to the store's onRequestPermissionsResult under request code 123.
 */
final class StorageReceiver extends BroadcastReceiver {
    /**
     * The request goes through this activity, so the answer reaches its
     * onRequestPermissionsResult.
     */
    final KKStoreTabHostActivity activity;

    StorageReceiver(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runtime permissions exist only from API 23; below that the install grant covers it. Asks
        // only while the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }
}
