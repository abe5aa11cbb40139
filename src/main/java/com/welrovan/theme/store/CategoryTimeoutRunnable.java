/*
 * Ends the category loading state when the wait times out. If the theme list exists but holds no
 * themes, it also tells the user with a short toast.
 */
package com.welrovan.theme.store;

import android.widget.Toast;

final class CategoryTimeoutRunnable implements Runnable {
    final ThemeEachCategoryActivity activity;

    CategoryTimeoutRunnable(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        if (activity.themeList != null && activity.themeList.size() <= 0) {
            Toast.makeText(activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
        }
    }
}
