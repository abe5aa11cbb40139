/*
 * Builds the blurred wallpaper and, if that throws, sends the stack trace to the analytics agent
 * as an error report instead of letting it propagate.
 */
package com.jallevia.launcher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class WallpaperBlurTask implements Runnable{
final Launcher launcher;

    WallpaperBlurTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
            return;
        } catch (Exception e) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("ljh_");
            errorMessage
                    .append(Log.getStackTraceString(e));
            MobclickAgent.reportError(LauncherApplication.getContext(),
                    errorMessage.toString());
            return;
        }
    }

}
