/*
 * Host view that inflates the weather clock layout, applies the weather widget text color read
 * from settings and adds the clock as its child. If inflation or color setup throws, the error is
 * printed and the host stays empty, with clockView either null or never added.
 */
package com.jallevia.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

public final class WeatherClockHostView extends LauncherKKWidgetHostView {
    SamsungWeatherClockView clockView = null;

    public WeatherClockHostView(Context context) {
        super(context);
        int weatherWidgetColor = SettingData.getWeatherWidgetColor(getContext());
        try {
            this.clockView = (SamsungWeatherClockView) LayoutInflater.from(context).inflate(R.layout.layout_samsung_weather_clock, this, false);
            this.clockView.applyTextColor(weatherWidgetColor);
            addView(this.clockView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
