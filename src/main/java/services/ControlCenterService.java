/*
 * Shows a floating control center entry point over other apps. onCreate first registers the
 * receiver for the launcher's show and hide broadcasts, then, only with overlay permission, builds
 * the floating ControlCenterPanel and adds a round 44dp button at the right edge whose tap reloads
 * the panel and expands it. onStartCommand and the binder's startForeground() both go through
 * goForeground(), which posts a minimum-importance ongoing notification. panel and button stay
 * null when the permission is missing or the overlay cannot be added; the receiver, the binder and
 * onDestroy check for that. onDestroy unregisters the receiver, removes the button and releases
 * the panel.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jallevia.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Keeps the control center at hand in every app: a small floating button at the right edge opens a
 * floating control center. The launcher hides the button while its own panel shows (broadcasts
 * "PACKAGE.hide_control_center_button" / "PACKAGE.show_control_center_button"). Runs in the
 * foreground; without the overlay permission it shows nothing.
 */
public class ControlCenterService extends Service {
    /**
     * A fixed ID, so repeated goForeground() calls replace one notification instead of adding new
     * ones.
     */
    private static final int NOTIFICATION_ID = 0x6363;
    private static final String CHANNEL_ID = "control_center";

    private WindowManager windowManager;
    ControlCenterPanel panel;
    View button;
    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so
     * onDestroy checks this first.
     */
    private boolean receiverRegistered;

    /** What the launcher asks of the running service. */
    public class ControlCenterBinder extends Binder {
        /** Puts the service in the foreground. */
        public void startForeground() {
            goForeground();
        }

        /** Shows the device's state again in the floating panel. */
        public void refresh() {
            if (panel != null) {
                panel.reload();
            }
        }
    }

    private final BroadcastReceiver buttonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // button is null without overlay permission or after a failed addView; the broadcasts
            // are then ignored.
            if (button == null || intent == null) {
                return;
            }
            // Any action other than the show action, which here means the hide action, sets GONE
            // so the button takes no space.
            boolean show = (getPackageName() + ".show_control_center_button").equals(intent.getAction());
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the permission check, so receiverRegistered is true on every path out
        // of onCreate, including the early return.
        IntentFilter filter = new IntentFilter(getPackageName() + ".show_control_center_button");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the NOT_EXPORTED flag means broadcasts sent by other apps do not reach
            // this receiver.
            registerReceiver(buttonReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(buttonReceiver, filter);
        }
        receiverRegistered = true;
        // Below API 23 the overlay permission comes with installation; returning here leaves
        // windowManager, panel and button null.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        panel = new ControlCenterPanel(this, true);
        button = new View(this);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99303030);
        button.setBackground(circle);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.reload();
                // Posted to the panel's queue so expansion runs after reload() returns and after
                // work already queued on the panel.
                panel.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.setExpanded(true);
                    }
                });
            }
        });
        // Forty-four dp in pixels; at density 2 the button is 88 px square.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, earlier versions use
        // TYPE_SYSTEM_ALERT; FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(button, params);
        } catch (Exception e) {
            // A null button makes the receiver and onDestroy skip it, while the panel is still
            // kept.
            button = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        goForeground();
        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // calls onStartCommand again, which returns it to the foreground.
        return START_STICKY;
    }

    void goForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not add a second one, so repeated
            // calls are harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.panel_control_center_running),
                    NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.panel_status_icon_light)
                .setContentTitle(getString(R.string.panel_control_center_running))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder; as an inner class it holds this service and acts on its
        // panel.
        return new ControlCenterBinder();
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(buttonReceiver);
        }
        if (button != null) {
            try {
                // A failure to remove the overlay is ignored so that teardown still releases the
                // panel.
                windowManager.removeView(button);
            } catch (Exception e) {
            }
        }
        if (panel != null) {
            panel.release();
        }
        super.onDestroy();
    }
}
