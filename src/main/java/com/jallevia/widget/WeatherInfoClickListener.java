/*
 * Click listener that registers the weather clock view as the weather activity's callback and then
 * starts that activity from the view's context, setting the callback before the start call.
 */
package com.jallevia.widget;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

final class WeatherInfoClickListener implements View.OnClickListener {
    final SamsungWeatherClockView view;

    WeatherInfoClickListener(SamsungWeatherClockView samsungWeatherClockView) {
        this.view = samsungWeatherClockView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WidgetWeatherActivity.setWeatherCallback(this.view);
        WidgetWeatherActivity.start(this.view.getContext());
    }
}
