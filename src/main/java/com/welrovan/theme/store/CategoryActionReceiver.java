/*
 * Reloads the category's themes when a theme-change or theme-data broadcast arrives; broadcasts
 * with any other action are ignored.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CategoryActionReceiver extends BroadcastReceiver {
    final ThemeEachCategoryActivity activity;

    CategoryActionReceiver(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getDataString();
        String action = intent.getAction();

        if (TextUtils.equals(action, ThemeChangeAction.ACTION)
                || TextUtils.equals(action, ThemeDataAction.ACTION)) {
            // refreshing is raised only around the synchronous reloadThemes call and lowered right
            // after it returns.
            activity.refreshing = true;
            activity.reloadThemes();
            activity.refreshing = false;
        }
    }
}
