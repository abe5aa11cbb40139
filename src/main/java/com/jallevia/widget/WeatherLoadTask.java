/*
 * Runnable that fetches and parses weather data for one city key and, on success, passes the
 * result, the view's current weather info and the current time to the clock view's apply method.
 */
package com.jallevia.widget;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherService;
import com.weather.widget.http.TimeUtils;

final class WeatherLoadTask implements Runnable {
    final SamsungWeatherClockView clockView;
    final String cityKey;

    WeatherLoadTask(SamsungWeatherClockView samsungWeatherClockView, String str) {
        this.clockView = samsungWeatherClockView;
        this.cityKey = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeatherData data;
        // Any fetch or parse exception is printed and treated as no data, so the view is left
        // unchanged.
        try {
            data = WeatherService.parseWeatherData(this.cityKey);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        if (data != null) {
            SamsungWeatherClockView.applyWeatherResult(this.clockView, data, this.clockView.weatherInfo, TimeUtils.currentTime());
        }
    }
}
