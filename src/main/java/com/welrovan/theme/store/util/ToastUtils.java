package com.welrovan.theme.store.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the store.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, int resId) {
        // Returns the toast without showing it; the caller calls show().
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
