package com.jallevia.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The service is a static, so it is cleared after each test.
     */
    @After
    public void tearDown() {
        ShowBadgeListenerService.myService = null;
    }

    private static Notification notification(String title) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("text of " + title)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
    }

    /** A notification posted just now (the center groups those older than 15 minutes). */
    private static StatusBarNotification recent(String pkg, int id, String title) {
        // The post time is the real current time, so the center counts the notification as recent.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, notification(title),
                android.os.Process.myUserHandle(), System.currentTimeMillis());
    }

    /** Runs the main looper until the center's list has the given size (its loader is a thread). */
    /** The listener service, connected, with two notifications of one chat app. */
    private static ShowBadgeListenerService chatWithTwoNotifications() {
        // The notifications are added before connecting, so the service sees them at connect.
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification("com.example.chat", 1, notification("a"));
        shadow.addActiveNotification("com.example.chat", 2, notification("b"));
        service.onListenerConnected();
        return service;
    }

    /** A list showing {@code adapter}, laid out tall enough for all its rows. */
    private RecyclerView laidOut(NotificationAdapter adapter) {
        // An exact 1080x8000 size lays out every row, so a view holder exists for each position
        // that is looked up.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Polls up to 100 times, 20 ms apart, for about two seconds in all. Each round runs the
     * worker's looper and then the main looper, which takes the posted list. It returns without
     * failing, and the caller checks the size.
     */
    private static void waitForList(NotificationCenterView view, int size) throws InterruptedException {
        for (int i = 0; i < 100 && view.notifications.size() != size; i++) {
            Thread.sleep(20);
            shadowOf(view.workerHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The center of the launcher's overlay (OverlayService) hears the listener through its
     * ACTION_UNREAD_UPDATE_APP broadcast; here the test hands the broadcast's notification on, since
     * the overlay's wallpaper background can't load under Robolectric.
     */
    @Test
    public void postedNotificationReachesCenterListAndBadge() throws Exception {
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification(recent("com.example.mail", 1, "Inbox"));
        service.onListenerConnected();
        NotificationCenterView center = new NotificationCenterView(app);
        // The center hands its lists over through post(), which runs once it is in a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(center);
        // The first load reads the one notification that was active at connect.
        waitForList(center, 1);
        assertEquals(1, center.notifications.size());

        shadow.addActiveNotification(recent("com.example.mail", 2, "Second mail"));
        StatusBarNotification[] active = service.getActiveNotifications();
        // The order of the active list is not assumed, so the notification with id 2 is picked
        // out.
        service.onNotificationPosted(active[0].getId() == 2 ? active[0] : active[1]);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        // The broadcast's notification is passed on the way the overlay would pass it.
        center.postToWorker(last.getParcelableExtra(ShowBadgeListenerService.EXTRA_NOTIFICATION));
        waitForList(center, 2);

        // The newest notification is on top, right under the media row.
        assertEquals(2, center.notifications.size());
        // The newest notification comes first.
        assertEquals(2, center.notifications.get(0).getId());
        // Row 0 is the media row, so row 1 is the first notification.
        assertEquals(NotificationAdapter.TYPE_NOTIFICATION, center.getAdapter().getItemViewType(1));
        // The app's badge counts both, and the launcher was told to redraw that app.
        assertEquals(2, ShowBadgeListenerService.getBadgeCount("com.example.mail"));
        assertEquals(ShowBadgeListenerService.ACTION_UNREAD_UPDATE_APP, last.getAction());
        assertEquals("com.example.mail", last.getStringExtra("extra_app_componentname"));
    }

    @Test
    public void swipingANotificationOfAnExpandedGroupCancelsIt() {
        ShowBadgeListenerService service = chatWithTwoNotifications();
        ArrayList<NotificationGroup> groups = new ArrayList<>();
        groups.add(new NotificationGroup(new ArrayList<>(Arrays.asList(service.getActiveNotifications())), "com.example.chat", 0));
        NotificationAdapter adapter = new NotificationAdapter(app, new ArrayList<StatusBarNotification>(), groups, null);
        // Group 0 is expanded, which adds its notifications as rows of their own.
        adapter.selectedGroup = 0;
        // media row, action row, the group's row, its two notifications, footer
        assertEquals(6, adapter.getItemCount());
        assertEquals(NotificationAdapter.TYPE_GROUP, adapter.getItemViewType(2));
        assertEquals(NotificationAdapter.TYPE_NOTIFICATION, adapter.getItemViewType(4));

        RecyclerView list = laidOut(adapter);
        // The notification is read before the swipe, since the swipe removes that row.
        StatusBarNotification swiped = adapter.notificationAt(4);
        adapter.onItemSwiped(list.findViewHolderForAdapterPosition(4));

        // The swipe both drops the notification from the group and cancels it in the service.
        assertEquals(1, groups.get(0).getCount());
        assertEquals(1, service.getActiveNotifications().length);
        assertTrue(service.getActiveNotifications()[0].getId() != swiped.getId());
    }

    @Test
    public void tappingTheExpandedGroupsRowOpensItsFirstNotification() {
        ShowBadgeListenerService service = chatWithTwoNotifications();
        ArrayList<NotificationGroup> groups = new ArrayList<>();
        groups.add(new NotificationGroup(new ArrayList<>(Arrays.asList(service.getActiveNotifications())), "com.example.chat", 0));
        final List<StatusBarNotification> opened = new ArrayList<>();
        // The callback records only clicks, which is all this test checks.
        NotificationAdapter adapter = new NotificationAdapter(app, new ArrayList<StatusBarNotification>(), groups,
                new NotificationCallback() {
                    public void scrollTo(int position) {}
                    public void onNotificationClick(StatusBarNotification sbn) { opened.add(sbn); }
                    public void applyBlur(com.jallevia.launcher.blur.BlurView blurView) {}
                });
        adapter.selectedGroup = 0;

        RecyclerView list = laidOut(adapter);
        // row 2 is the expanded group's own row
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(1, opened.size());
        // The group row opens the group's first notification, not the most recent one posted.
        assertEquals(groups.get(0).getNotifications().get(0).getId(), opened.get(0).getId());
    }
}
