/*
 * Forwards a tap on any of the clock's four second hands to the same launchClockApp as a card tap.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

final class ClockSecondClickListener 
implements View.OnClickListener {

	final AnalogClockWidget clockWidget;
	
	ClockSecondClickListener(AnalogClockWidget clockWidget) {
		this.clockWidget = clockWidget;
	}
	
	@Override
	public final void onClick(View v) {
		clockWidget.launchClockApp();
	}
}
