/*
 * Keeps an ongoing notification that shows Wi-Fi and mobile-data switch icons and up to five app
 * shortcuts. onCreate registers a receiver for connectivity changes and one more action, and reads
 * the mobile-data state once. Each start command, and any other caller of refreshToolbar, rebuilds
 * the whole RemoteViews and posts it under a fixed id, so the new notification replaces the old
 * one. The Wi-Fi and data flags are read at refresh time; nothing in this class sets
 * wifiConnected. onDestroy unregisters the receiver and cancels the notification.
 */
package com.jallevia.notificationtoolbar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * The notification toolbar: an ongoing notification with the Wi-Fi and mobile-data state and the
 * five apps chosen in NotificationToolbarMoreActivity. A network change (NetworkStateReceiver)
 * redraws it.
 */
public class NotificationToolbarService extends Service {
    /**
     * One id for notify and cancel, so each refresh replaces the shown toolbar.
     */
    static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "notification_toolbar_tools";
    private static final int[] TOOL_IDS = {R.id.toolbar_tool1, R.id.toolbar_tool2, R.id.toolbar_tool3,
            R.id.toolbar_tool4, R.id.toolbar_tool5};

    boolean wifiConnected;
    boolean mobileDataEnabled;
    private NetworkStateReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A second action string is delivered to the same receiver.
        filter.addAction("con.kk.launcher.ACTION_MOBILE_STATE");
        registerReceiver(receiver, filter);
        // The data state is read only here; later changes need something else to update the field.
        mobileDataEnabled = isMobileDataEnabled();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshToolbar();
        // After the system restarts the service, onStartCommand runs again, possibly with a null
        // intent, which refreshToolbar never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(receiver);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Whether mobile data is switched on; false where the system does not say. */
    boolean isMobileDataEnabled() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 26 this returns false without calling isDataEnabled; any exception also
            // gives false.
            return tm != null && Build.VERSION.SDK_INT >= 26 && tm.isDataEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /** Posts the toolbar again with the current network state and chosen apps. */
    void refreshToolbar() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_toolbar);
        views.setImageViewResource(R.id.toolbar_wifi, wifiConnected ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off);
        views.setImageViewResource(R.id.toolbar_data, mobileDataEnabled ? R.drawable.panel_switch_on : R.drawable.panel_switch_off);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31; FLAG_UPDATE_CURRENT lets each
        // refresh replace an existing intent's extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request codes 1, 2 and 10 plus the slot (10 to 14) keep each click target its own
        // PendingIntent.
        views.setOnClickPendingIntent(R.id.toolbar_wifi, PendingIntent.getActivity(this, 1,
                new Intent(Settings.ACTION_WIFI_SETTINGS), flags));
        views.setOnClickPendingIntent(R.id.toolbar_data, PendingIntent.getActivity(this, 2,
                new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), flags));
        // With "a;;c" slot 2 and slots 4 and 5 are skipped, and so are apps with no launch intent,
        // leaving those views as the layout defines them.
        String[] tools = SettingData.getNotificationToolbarMore(this).split(";");
        PackageManager pm = getPackageManager();
        for (int i = 0; i < TOOL_IDS.length; i++) {
            Intent launch = i < tools.length && !tools[i].isEmpty() ? pm.getLaunchIntentForPackage(tools[i]) : null;
            if (launch == null) {
                continue;
            }
            try {
                // NameNotFoundException here means the package went away between the launch-intent
                // lookup and loading its icon; that slot is then left unset.
                views.setImageViewBitmap(TOOL_IDS[i], NotificationToolbarMoreActivity.toBitmap(pm.getApplicationIcon(tools[i])));
                views.setOnClickPendingIntent(TOOL_IDS[i], PendingIntent.getActivity(this, 10 + i, launch, flags));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was chosen
            }
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26; creating one whose id already exists changes
        // little, so calling it on every refresh is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.panel_toolbar),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Ongoing keeps the user from swiping the toolbar away.
        Notification notification = builder.setSmallIcon(R.drawable.panel_status_icon_light)
                .setContent(views)
                .setOngoing(true)
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }
}
