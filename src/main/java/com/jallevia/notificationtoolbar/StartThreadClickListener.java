/*
 * On each footer click, creates a new BackgroundWorker, hands it this listener and starts it, so
 * every click gets its own worker.
 */
package com.jallevia.notificationtoolbar;

import android.view.View;

final class StartThreadClickListener implements View.OnClickListener {
	
	final NotificationAdapter.FooterViewHolder holder;
	final NotificationAdapter outer;
	
	StartThreadClickListener(NotificationAdapter.FooterViewHolder holder, NotificationAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}
	
	@Override
	public final void onClick(View view) {
		
		final BackgroundWorker worker = new BackgroundWorker(this);
		
		worker.start();
	}
}
