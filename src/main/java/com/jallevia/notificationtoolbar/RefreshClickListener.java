/*
 * Click listener for an action view holder that refreshes the adapter reached through holder.outer
 * rather than through its own outer field.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final NotificationAdapter.ActionViewHolder holder;
	final NotificationAdapter outer;
	
	RefreshClickListener(NotificationAdapter.ActionViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		holder.outer.refresh();
	}
}
