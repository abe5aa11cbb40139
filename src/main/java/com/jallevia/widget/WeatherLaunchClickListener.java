/*
 * Click listener with the same steps as the info listener: it sets the weather clock view as the
 * weather activity's callback, then starts that activity from the view's context.
 */
package com.jallevia.widget;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

final class WeatherLaunchClickListener implements View.OnClickListener {
    final SamsungWeatherClockView view;

    WeatherLaunchClickListener(SamsungWeatherClockView samsungWeatherClockView) {
        this.view = samsungWeatherClockView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WidgetWeatherActivity.setWeatherCallback(this.view);
        WidgetWeatherActivity.start(this.view.getContext());
    }
}
