/*
 * On a tap on the weather card, opens the weather activity, logs "desktop_click_weather", then
 * hands the widget to WidgetWeatherActivity.setWeatherCallback, whose interface the widget
 * implements.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.async.EventTracker;

final class WeatherClickListener 
implements View.OnClickListener {

	final WeatherWidget2 widget;
	
	WeatherClickListener(WeatherWidget2 widget) {
		this.widget = widget;
	}
	
	@Override 
	public final void onClick(View v) {
		WidgetWeatherActivity.start(widget.context);
		
		EventTracker.onEvent(widget.context, 
				"desktop_click_weather"
        );
		
		WidgetWeatherActivity.setWeatherCallback(widget);
	}
}
