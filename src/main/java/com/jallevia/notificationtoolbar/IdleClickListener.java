/*
 * Footer click listener whose onClick does nothing, so attaching it makes a click on the footer
 * have no effect.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;

final class IdleClickListener implements View.OnClickListener {
	
	final NotificationAdapter.FooterViewHolder holder;
	final NotificationAdapter outer;
	
	IdleClickListener(NotificationAdapter.FooterViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		//Do nothing
	}
}
