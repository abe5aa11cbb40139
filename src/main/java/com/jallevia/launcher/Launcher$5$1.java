/*
 * Runnable that builds the blurred wallpaper through WallpaperUtils. Any Exception is caught and
 * reported to MobclickAgent, so the caller's thread never sees one.
 */
package com.jallevia.launcher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Launcher$5$1 implements Runnable {
    final Launcher$5 outer;

    Launcher$5$1(final Launcher$5 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            // Uses the application context, not an activity, so the work does not hold the
            // launcher activity.
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception ex) {
            // The report is "ljh_" followed by the full stack trace; Errors are not caught and
            // still propagate.
            final StringBuilder sb = new StringBuilder();
            sb.append("ljh_");
            sb.append(Log.getStackTraceString((Throwable)ex));
            MobclickAgent.reportError(LauncherApplication.getContext(), sb.toString());
        }
    }
}
