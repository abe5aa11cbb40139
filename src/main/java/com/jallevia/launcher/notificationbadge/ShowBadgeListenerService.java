package com.jallevia.launcher.notificationbadge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.HashMap;
import java.util.List;

/**
 * The notification listener of the launcher. It counts the active notifications of each package for
 * the app badges, tells the launcher and the notification center (OverlayService) of each posted or
 * removed notification (ACTION_UNREAD_UPDATE_APP) and keeps the media controller of the playing
 * session for the media cards of both panels.
 */
public class ShowBadgeListenerService extends NotificationListenerService
        implements MediaSessionManager.OnActiveSessionsChangedListener {

    /** Tells that the notifications of the package in "extra_app_componentname" changed. */
    public static final String ACTION_UNREAD_UPDATE_APP = "com.model.x.launcher.ACTION_UNREAD_UPDATE_APP";
    /** The StatusBarNotification of an ACTION_UNREAD_UPDATE_APP broadcast. */
    public static final String EXTRA_NOTIFICATION = "extra_notification";
    /** True in an ACTION_UNREAD_UPDATE_APP broadcast when the notification went away. */
    public static final String EXTRA_REMOVED = "extra_notification_removed";

    /** Tells that the playing media session, its state or what it plays changed. */
    public static final String ACTION_MEDIA_CHANGED = "com.model.x.launcher.ACTION_MEDIA_CHANGED";

    /** The notification center's service, started by name (it shows over other apps). */
    private static final String OVERLAY_SERVICE = "com.jallevia.notificationtoolbar.OverlayService";

    /** The connected listener, or null while the system has not bound it. */
    public static ShowBadgeListenerService myService;

    /**
     * This is static, so the media cards reach the session through getMediaController. Only one
     * controller is held: the first active session.
     */
    private static MediaController mediaController;

    /**
     * Every access holds this map's lock, because the listener rewrites it while getBadgeCount may
     * read it from other threads.
     */
    private static final HashMap<String, Integer> badgeCounts = new HashMap<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // The service is published before the sessions are looked up, so closeMpController can
        // reach its callback from then on.
        myService = this;
        // The counts are rebuilt from the active notifications, so the badges match what is
        // showing at connection time.
        recountBadges();
        registerCallbackAgain();
        startNotificationCenter();
    }

    /** Puts the notification center over the status bar when it is switched on and may show. */
    private void startNotificationCenter() {
        if (SettingData.isEnableNotificationCenter(this)
                && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            try {
                startService(new Intent().setClassName(this, OVERLAY_SERVICE));
            } catch (Exception e) {
                // Not allowed from the background on this system: the launcher starts it.
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // release runs on both disconnect and destroy. The second call does nothing, because
        // myService no longer points here.
        release();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        // Only the published instance clears the shared state. A late disconnect or destroy of an
        // older instance leaves a newer connection's controller alone.
        if (myService == this) {
            myService = null;
            try {
                ((MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(this);
            } catch (Exception e) {
            }
            // The callback is unregistered before the controller is dropped, so that session sends
            // no more media broadcasts.
            if (mediaController != null) {
                mediaController.unregisterCallback(mediaCallback);
            }
            mediaController = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        // Counting the whole active list, rather than adding one, keeps an updated notification
        // that is posted again under the same key from counting twice.
        recountBadges();
        sendUpdate(sbn, false);
        // A media session token means a player may have started. The sessions are looked up again
        // right away, so the media cards find it.
        if (sbn.getNotification().extras.get(Notification.EXTRA_MEDIA_SESSION) instanceof MediaSession.Token) {
            registerCallbackAgain();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        recountBadges();
        sendUpdate(sbn, true);
    }

    /** Counts the clearable active notifications of every package again. */
    private void recountBadges() {
        HashMap<String, Integer> counts = new HashMap<>();
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification n : active) {
                    // Only clearable notifications count, so ongoing ones such as a playing media
                    // notification raise no badge. For example, three clearable notifications of
                    // one package give 3.
                    if (n != null && n.isClearable()) {
                        Integer c = counts.get(n.getPackageName());
                        counts.put(n.getPackageName(), c == null ? 1 : c + 1);
                    }
                }
            }
        } catch (Exception e) {
            // Not bound yet: the counts stay as they are.
            return;
        }
        synchronized (badgeCounts) {
            // Clear and putAll happen under one lock, so a reader never sees a half-filled map.
            badgeCounts.clear();
            badgeCounts.putAll(counts);
        }
    }

    /** Tells the launcher (to redraw the app's badge) and the notification center. */
    private void sendUpdate(StatusBarNotification sbn, boolean removed) {
        // setPackage limits delivery to this app's receivers, which also keeps the
        // StatusBarNotification in its extras inside the app.
        sendBroadcast(new Intent(ACTION_UNREAD_UPDATE_APP).setPackage(getPackageName())
                .putExtra("extra_app_componentname", sbn.getPackageName())
                .putExtra(EXTRA_NOTIFICATION, sbn)
                .putExtra(EXTRA_REMOVED, removed));
    }

    /** The number shown on the badge of an app: its clearable notifications, 0 for none. */
    public static int getBadgeCount(String packageName) {
        synchronized (badgeCounts) {
            Integer c = badgeCounts.get(packageName);
            return c == null ? 0 : c;
        }
    }

    /** Whether the user has given this listener notification access. */
    public static boolean isNotificationListenerEnabled(Context context) {
        ComponentName listener = new ComponentName(context, ShowBadgeListenerService.class);
        // isNotificationListenerAccessGranted exists from API 27. Older systems read the secure
        // setting that lists the enabled listeners by flattened component name.
        if (Build.VERSION.SDK_INT >= 27) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm.isNotificationListenerAccessGranted(listener);
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(listener.flattenToString());
    }

    /** The controller of the active media session, or null when none plays. */
    public static MediaController getMediaController() {
        return mediaController;
    }

    /** Forgets the media controller, so the media cards show no session until one starts again. */
    public static void closeMpController() {
        // The callback is an instance field, so it is reached through the connected service.
        if (mediaController != null && myService != null) {
            mediaController.unregisterCallback(myService.mediaCallback);
        }
        mediaController = null;
    }

    /** Looks up the active media sessions again and listens for their changes. */
    public void registerCallbackAgain() {
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName listener = new ComponentName(this, ShowBadgeListenerService.class);
            // Removing before adding keeps a single registration, since this runs on every connect
            // and on every media notification.
            manager.removeOnActiveSessionsChangedListener(this);
            manager.addOnActiveSessionsChangedListener(this, listener);
            // The listener only reports later changes, so the current sessions are applied at
            // once. Reading them needs notification access; without it the call throws, and the
            // throw is caught below.
            onActiveSessionsChanged(manager.getActiveSessions(listener));
        } catch (Exception e) {
            // Without notification access the sessions can't be read.
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // The old session's callback is dropped first, so only the current session triggers
        // broadcasts.
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
        }
        // The first controller in the list becomes the current one. A null or empty list means no
        // session.
        mediaController = controllers == null || controllers.isEmpty() ? null : controllers.get(0);
        if (mediaController != null) {
            mediaController.registerCallback(mediaCallback);
        }
        sendMediaChanged();
    }

    private final MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            sendMediaChanged();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            sendMediaChanged();
        }
    };

    /** Lets the media cards of both panels show the session again. */
    private void sendMediaChanged() {
        sendBroadcast(new Intent(ACTION_MEDIA_CHANGED).setPackage(getPackageName()));
    }

    /** Sends a media key (press and release) to the playing session, else to the system. */
    public void sendMusicKeyEvent(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the same timestamp, making a single tap.
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        MediaController controller = mediaController;
        // Volume keys are never sent to a session as media buttons. With a session they adjust its
        // volume; other keys go to it as a press and release pair.
        if (controller != null && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            controller.dispatchMediaButtonEvent(down);
            controller.dispatchMediaButtonEvent(up);
        } else if (controller != null) {
            controller.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
        }
    }
}
