package com.jallevia.widget.weather;

import android.content.Context;

/**
 * The Galaxy-style wide weather widget: the saved weather laid out in a row, with a 48 sp temperature.
 */
public class GalaxyStyleWeatherWidget extends YahooWeatherWidget {

    public GalaxyStyleWeatherWidget(Context context) {
        // Row layout. The icon side follows the temperature size: 48 * 1.6 = 76.8 dp, truncated to
        // whole pixels.
        super(context, HORIZONTAL, 48);
    }
}
