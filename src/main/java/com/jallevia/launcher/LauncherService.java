package com.jallevia.launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jallevia.notificationtoolbar.NotificationToolbarService;
import com.midelor.util.LauncherSettings;

/**
 * The launcher's background service. ACTION_NOTIFICATION_TOOLBAR with operation 100 starts the
 * notification toolbar (NotificationToolbarService), 101 stops it. ACTION_SIDEBAR puts the
 * sidebar's drag handle at the screen edge over other apps; a tap on it brings the home screen
 * back with its sidebar open.
 */
public class LauncherService extends Service {
    public static final String ACTION_NOTIFICATION_TOOLBAR = "com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR";
    public static final String ACTION_SIDEBAR = "com.model.x.launcher.LauncherService.ACTION_SIDEBAR";
    static final String EXTRA_OPERATION = "extra_tools_notify_operation";
    /** Asks the Launcher started from the drag handle to open its sidebar. */
    public static final String EXTRA_OPEN_SIDEBAR = "extra_open_sidebar";

    static final int OPERATION_SHOW_TOOLBAR = 100;
    static final int OPERATION_HIDE_TOOLBAR = 101;

    private View mDragHandle;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_NOTIFICATION_TOOLBAR.equals(action)) {
            int operation = intent.getIntExtra(EXTRA_OPERATION, OPERATION_SHOW_TOOLBAR);
            Intent toolbar = new Intent(this, NotificationToolbarService.class);
            if (operation == OPERATION_SHOW_TOOLBAR) {
                startService(toolbar);
            } else if (operation == OPERATION_HIDE_TOOLBAR) {
                stopService(toolbar);
                if (mDragHandle == null) {
                    stopSelf();
                }
            }
        } else if (ACTION_SIDEBAR.equals(action)) {
            showDragHandle();
        }
        return START_STICKY;
    }

    private void showDragHandle() {
        if (mDragHandle != null || !LauncherSettings.canDrawOverlays(this)) {
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                Utilities.pxFromDp(12f, getResources().getDisplayMetrics()),
                Utilities.pxFromDp(120f, getResources().getDisplayMetrics()),
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        View handle = new View(this);
        handle.setBackgroundColor(0x55FFFFFF);
        handle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(getPackageName())
                        .putExtra(EXTRA_OPEN_SIDEBAR, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utilities.startActivitySafely(LauncherService.this, home);
            }
        });
        wm.addView(handle, lp);
        mDragHandle = handle;
    }

    @Override
    public void onDestroy() {
        if (mDragHandle != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(mDragHandle);
            mDragHandle = null;
        }
        super.onDestroy();
    }
}
