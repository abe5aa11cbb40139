/*
 * Applies the activity's current theme once it stops being busy. While isThemeBusy reports the
 * package as busy, the task reposts itself every 500 ms on the window's handler. Once the package
 * is free, it sends a package-local apply broadcast at most once per ThemeInfo and then calls
 * finishApply. The applying flag is true only while the task is waiting.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.welrovan.theme.store.model.ThemeInfo;

final class ApplyThemeTask implements Runnable {
    final ThemeApplyActivity activity;
    final int position;

    ApplyThemeTask(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        final ThemeInfo theme = activity.themeInfo;
        // Reposting this same instance keeps the original position for the later attempt.
        if (activity.isThemeBusy(theme.packageName)) {
            // Try again later while the theme is still busy
            activity.applying = true;
            final View decorView = activity.getWindow().getDecorView();
            final Handler handler = decorView.getHandler();
            handler.postDelayed(this, 500);
        } else {
            activity.applying = false;
            // If sending throws, applyBroadcastSent stays false and the failure is only recorded
            // as an event; finishApply still runs below.
            try {
                if (!theme.applyBroadcastSent) {
                    final Intent application = new Intent(
                            activity.getPackageName() + ".ACTION_APPLY_THEME");
                    application.putExtra("EXTRA_THEME_PKG", theme.packageName);
                    application.putExtra("EXTRA_THEME_NAME", theme.name);
                    application.setPackage(activity.getPackageName());
                    application.putExtra("theme_data", activity.themeInfo);
                    application.putExtra("position", position);
                    activity.sendBroadcast(application);
                }
                theme.applyBroadcastSent = true;
            } catch (Exception e) {
                MobclickThemeReceiver.onEventWithLabel(activity, "ThemeStore", "applyTheme_run_ex");
            }
            activity.finishApply();
        }
    }
}
