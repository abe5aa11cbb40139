/*
 * Forwards a tap on the clock card to launchClockApp of the widget passed to the constructor.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

final class ClockLaunchListener 
implements View.OnClickListener {

	final AnalogClockWidget clockWidget;
	
	ClockLaunchListener(AnalogClockWidget clockWidget) {
		this.clockWidget = clockWidget;
	}

	@Override 
	public final void onClick(View v) {
		clockWidget.launchClockApp();
	}

}
