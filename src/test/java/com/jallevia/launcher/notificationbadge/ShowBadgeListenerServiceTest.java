/*
 * Tests that the badge listener counts active notifications for each package on connect. Removing
 * one lowers the count and sends a broadcast naming the package with the removed flag set. The
 * static myService field is cleared after each test so a service from one test does not carry into
 * the next.
 */
package com.jallevia.launcher.notificationbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowBadgeListenerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShowBadgeListenerService.myService = null;
    }

    @Test
    public void removedNotificationLowersTheBadgeAndIsReportedRemoved() {
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        // The channel id in the builder is only a label in this test; the notification is never
        // posted through a manager.
        Notification n = new Notification.Builder(app, "c").setContentTitle("t").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        shadow.addActiveNotification("com.example.sms", 1, n);
        // addActiveNotification returns the notification's key, which is used below to find and
        // cancel it.
        String second = shadow.addActiveNotification("com.example.sms", 2, n);
        // Called by hand so the count is taken from the two notifications already added.
        service.onListenerConnected();
        assertEquals(2, ShowBadgeListenerService.getBadgeCount("com.example.sms"));

        StatusBarNotification removed = null;
        // Found before cancelling, since once cancelled the notification is gone from the active
        // list.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(second)) {
                removed = sbn;
            }
        }
        service.cancelNotification(second);
        // Robolectric does not call this callback itself, so the saved notification is passed in
        // directly.
        service.onNotificationRemoved(removed);

        assertEquals(1, ShowBadgeListenerService.getBadgeCount("com.example.sms"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked; earlier ones, if any, are not.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.sms", last.getStringExtra("extra_app_componentname"));
        assertTrue(last.getBooleanExtra(ShowBadgeListenerService.EXTRA_REMOVED, false));
    }
}
