package com.jallevia.widget.weather;

import android.content.Context;

/**
 * The 4x4 large weather widget: the saved weather laid out in a column, with a 56 sp temperature.
 */
public class YahooWeather4x4Widget extends YahooWeatherWidget {

    public YahooWeather4x4Widget(Context context) {
        // Column layout. The icon side follows the temperature size: 56 * 1.6 = 89.6 dp.
        super(context, VERTICAL, 56);
    }
}
