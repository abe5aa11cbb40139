package com.jallevia.notificationtoolbar;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Clears every notification for the footer's "clear all" off the UI thread, then empties the
 * center's lists on the UI thread.
 */
final class BackgroundWorker extends Thread {
    final StartThreadClickListener listener;

    BackgroundWorker(StartThreadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final NotificationAdapter adapter = listener.holder.outer;
        // Null while the listener service is not connected; then nothing is cancelled, but the
        // lists are still emptied.
        ShowBadgeListenerService service = ShowBadgeListenerService.myService;
        if (service != null) {
            try {
                // Failures are caught so the lists are still emptied below.
                service.cancelAllNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The lists are changed only on the main thread, where the adapter reads them.
        adapter.adapterHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.ungrouped.clear();
                adapter.groups.clear();
                adapter.refresh();
            }
        });
    }
}
