/*
 * Scroll-change callback that WeatherWidget adds to its view tree observer; it keeps a reference
 * to that widget.
 */
package com.jallevia.slidingmenu.custom;

import android.view.ViewTreeObserver;

final class WeatherScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final WeatherWidget widget;

	WeatherScrollListener(WeatherWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onScrollChanged() {
	}
}
