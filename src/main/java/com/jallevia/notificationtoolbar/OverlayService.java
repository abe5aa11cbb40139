package com.jallevia.notificationtoolbar;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calvetec.util.StatusBarUtil;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Shows the notification center and the control center over other apps: a see-through strip over
 * the system status bar takes the pull-down gestures (OverlayTouchListener) and both panels are
 * system windows of their own. Needs the overlay permission; without it the service stops.
 */
public class OverlayService extends Service {
    /** The running service, or null. */
    public static OverlayService instance;

    WindowManager windowManager;
    /** The touch strip at the top of the screen. */
    View overlayView;
    /** The same strip, hidden while the notification center shows. */
    public ToolbarView toolbarView;
    public NotificationCenterView notificationPanel;
    public ControlCenterPanel controlCenterPanel;

    float downX;
    float downY;
    /** Lowest raw Y reached by the finger during the current gesture. */
    float maxRawY;
    /** The current gesture started on the middle fifth of the strip (search). */
    boolean middleTouched;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay permission check exists from API 23. Stopping here leaves instance null, so
        // the instance checks in the other callbacks skip this service.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        instance = this;
        ToolbarHolder.isFloatingWindow = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        toolbarView = new ToolbarView(this);
        overlayView = toolbarView;
        overlayView.setOnTouchListener(new OverlayTouchListener(this));
        overlayView.setOnKeyListener(new OverlayKeyListener(this));
        // The strip is as tall as the status bar, at least 1 pixel. TYPE_SYSTEM_ALERT is refused
        // from API 26, so TYPE_APPLICATION_OVERLAY is used there. FLAG_NOT_FOCUSABLE leaves key
        // input to the app below, and FLAG_LAYOUT_IN_SCREEN lets the strip cover the status bar.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, Math.max(1, StatusBarUtil.getStatusBarHeight(this)),
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        overlayView.setLayoutParams(params);

        notificationPanel = new NotificationCenterView(this);
        controlCenterPanel = new ControlCenterPanel(this, true);
        IntentFilter filter = new IntentFilter(ShowBadgeListenerService.ACTION_UNREAD_UPDATE_APP);
        filter.addAction(ShowBadgeListenerService.ACTION_MEDIA_CHANGED);
        // The export flag exists from API 33. RECEIVER_NOT_EXPORTED takes only broadcasts from
        // this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, filter);
        }
        // Posted rather than run, so the task runs after onCreate has returned.
        handler.post(new OverlayRefreshTask(this));
    }

    /**
     * Hands each notification that the listener posts to the center; a removal reloads the
     * center, a media change redraws its media row.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (notificationPanel == null) {
                return;
            }
            if (ShowBadgeListenerService.ACTION_MEDIA_CHANGED.equals(intent.getAction())) {
                // Row 0 of the center is the media row.
                notificationPanel.getAdapter().notifyItemChanged(0);
                return;
            }
            if (intent.getBooleanExtra(ShowBadgeListenerService.EXTRA_REMOVED, false)) {
                // A removal reloads the whole center instead of dropping one row.
                notificationPanel.startCollector();
                return;
            }
            StatusBarNotification sbn = intent.getParcelableExtra(ShowBadgeListenerService.EXTRA_NOTIFICATION);
            if (sbn != null) {
                notificationPanel.postToWorker(sbn);
                // A media notification may have started a session: the media row shows it.
                notificationPanel.getAdapter().notifyItemChanged(0);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service that stopped itself for lack of permission never became instance, so it posts
        // nothing.
        if (instance == this) {
            handler.post(new OverlayRefreshTask(this));
        }
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (instance == this) {
            handler.post(new OverlayRefreshTask(this));
        }
    }

    @Override
    public void onDestroy() {
        // Pending refresh tasks are dropped first so none runs during or after teardown.
        handler.removeCallbacksAndMessages(null);
        // Only the service that registered the receiver may unregister it; unregistering otherwise
        // throws.
        if (instance == this) {
            unregisterReceiver(notificationReceiver);
            // removeView throws when the strip was never added or is already gone.
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
            }
            notificationPanel.release();
            controlCenterPanel.release();
            // Clearing the static field keeps the destroyed service from being reached or kept
            // alive.
            instance = null;
            ToolbarHolder.isFloatingWindow = false;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The see-through touch strip. The panels show the wallpaper, so a new wallpaper reloads their
     * backgrounds.
     */
    public static class ToolbarView extends View {
        final OverlayService service;

        ToolbarView(OverlayService service) {
            super(service);
            this.service = service;
        }

        /** Called by the launcher when the wallpaper changed. */
        public void onWallpaperChanged() {
            if (service.notificationPanel != null) {
                if (service.notificationPanel.blurProvider != null) {
                    service.notificationPanel.blurProvider.updateAsync();
                }
                service.notificationPanel.resetLayout();
            }
            if (service.controlCenterPanel != null) {
                service.controlCenterPanel.reload();
            }
        }
    }
}
