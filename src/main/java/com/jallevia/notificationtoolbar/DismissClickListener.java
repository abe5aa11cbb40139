/*
 * Dismisses the expanded notification group when its action view is clicked. The group is removed
 * from the adapter's list, each of its notifications is cancelled through the listener service,
 * and the adapter is then refreshed.
 */
package com.jallevia.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

final class DismissClickListener implements View.OnClickListener {
	
	final NotificationAdapter.ActionViewHolder holder;
	final NotificationAdapter outer;
	
	DismissClickListener(NotificationAdapter.ActionViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		// A value of -1 means no group is expanded. The size check keeps remove() in range when
		// selectedGroup points past the end of the list.
		if (this.holder.outer.selectedGroup != -1) {
			if (this.holder.outer.groups.size() > this.holder.outer.selectedGroup) {
				
				try {
					final NotificationGroup group = this.holder.outer.groups.remove(this.holder.outer.selectedGroup);
					
					for (StatusBarNotification notification : group.getNotifications()) {
				        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				            if (ShowBadgeListenerService.myService != null) {
				                // Lollipop and later cancel by key, while KitKat cancels by
				                // package, tag and id.
				                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				                	ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
				                } else {
				                	ShowBadgeListenerService.myService.cancelNotification(notification.getPackageName(), 
				                			notification.getTag(), notification.getId());
				                }
				            }
				        }
				    }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// This call sits after the catch, so the list is redrawn even when a cancel call
				// threw.
				this.holder.outer.refresh();
			}
		}
	}
}
