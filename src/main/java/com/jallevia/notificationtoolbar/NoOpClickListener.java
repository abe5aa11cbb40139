/*
 * Click listener for an action view holder whose onClick does nothing, so a click on that view has
 * no effect.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	
	final NotificationAdapter.ActionViewHolder holder;
	final NotificationAdapter outer;
	
	NoOpClickListener(NotificationAdapter.ActionViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) { 
		//Do nothing
	}
}
