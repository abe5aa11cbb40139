package com.jallevia.widget.weather;

import android.content.Context;

/**
 * The 2x2 square weather widget: the saved weather laid out in a column, with a 30 sp temperature.
 */
public class YahooWeather2x2Widget extends YahooWeatherWidget {

    public YahooWeather2x2Widget(Context context) {
        // Column layout. The icon side follows the temperature size: 30 * 1.6 = 48 dp.
        super(context, VERTICAL, 30);
    }
}
