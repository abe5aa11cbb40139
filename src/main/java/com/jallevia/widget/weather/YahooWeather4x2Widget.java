package com.jallevia.widget.weather;

import android.content.Context;

/**
 * The 4x2 weather widget: the saved weather laid out in a row, with a 40 sp temperature.
 */
public class YahooWeather4x2Widget extends YahooWeatherWidget {

    public YahooWeather4x2Widget(Context context) {
        // Row layout. The icon side follows the temperature size: 40 * 1.6 = 64 dp.
        super(context, HORIZONTAL, 40);
    }
}
