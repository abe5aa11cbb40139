package com.jallevia.notificationtoolbar;

import android.view.View;

final class NotificationClickListener implements View.OnClickListener {
	
	final NotificationAdapter.NotificationViewHolder holder;
	final NotificationAdapter outer;
	
	NotificationClickListener(NotificationAdapter.NotificationViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		//The first position holds no notification
		if (this.holder.getAdapterPosition() > 0) {
			try {
				final int position = this.holder.getAdapterPosition();
				
				//Item is in the ungrouped list
				if (position <= this.holder.outer.ungrouped.size()) {
					if (this.holder.outer.callback != null) this.holder.outer.callback.onNotificationClick(
							this.holder.outer.ungrouped.get(position - 1));
					
					return;
				}
				
				//A group is expanded
				if (this.holder.outer.selectedGroup != -1) {
					if (this.holder.outer.groups.size() > this.holder.outer.selectedGroup) {
						
						// Layout is the header at 0, ungrouped items at 1..u, one more row, then
						// group rows, with the expanded group's notifications right after its own
						// row. With u = 2 and selectedGroup 1, firstGroupIdx is 5.
						final int firstGroupIdx = 1 + this.holder.outer.ungrouped.size() + 1 + this.holder.outer.selectedGroup;
						final int lastGroupIdx = firstGroupIdx + this.holder.outer.groups.get(this.holder.outer.selectedGroup).getCount();
						
						//Item is a group up to and including the expanded one, take its first notification
						if (position <= firstGroupIdx) {
							int targetIdx = position - 1;
							targetIdx = targetIdx - this.holder.outer.ungrouped.size() - 1;
							
							if (this.holder.outer.callback != null) this.holder.outer.callback.onNotificationClick(
									this.holder.outer.groups.get(targetIdx).getNotifications().get(0));
						
						//Item is a group after the expanded group's notifications, take its first notification
						} else if (position > lastGroupIdx) {
							// Rows past the expanded items are shifted down by that group's count;
							// subtracting it gives the group index.
							int targetIdx = position - 1;
							targetIdx = targetIdx - this.holder.outer.ungrouped.size() - 1 
									- this.holder.outer.groups.get(this.holder.outer.selectedGroup).getCount();
							
							if (this.holder.outer.callback != null) this.holder.outer.callback.onNotificationClick(
									this.holder.outer.groups.get(targetIdx).getNotifications().get(0));
						
						//Item is a notification inside the expanded group
						} else {
							// Offset within the expanded group; with u = 2 and selectedGroup 1,
							// position 6 maps to notification 0.
							int targetIdx = position - 1;
							targetIdx = targetIdx - this.holder.outer.ungrouped.size() - 1 - this.holder.outer.selectedGroup - 1;
							
							if (this.holder.outer.callback != null) this.holder.outer.callback.onNotificationClick(
									this.holder.outer.groups.get(this.holder.outer.selectedGroup).getNotifications().get(targetIdx));
						}
						
						return;
					}
				}
				
				//Item is a group, take its first notification
				final int groupIdx = position - 1 - this.holder.outer.ungrouped.size() - 1;
				
				if (this.holder.outer.callback != null) this.holder.outer.callback.onNotificationClick(
						this.holder.outer.groups.get(groupIdx).getNotifications().get(0));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
