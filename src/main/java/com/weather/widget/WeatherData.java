package com.weather.widget;

import com.jallevia.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One weather report as the weather server sends it: the city, the current condition, the
 * humidity and the hourly forecast. Condition codes run from 0 to 48 and index the type and icon
 * tables below.
 */
public class WeatherData {

    /** Kinds of weather that a condition code falls into. */
    public static final int TYPE_SUNNY = 0;
    public static final int TYPE_CLOUDY = 1;
    public static final int TYPE_RAIN = 2;
    public static final int TYPE_SNOW = 3;
    public static final int TYPE_STORM = 4;

    /**
     * There are 49 entries, indexed by condition code; getWeatherIcons follows this length.
     */
    private static final int[] WEATHER_TYPES = {
            TYPE_STORM, TYPE_STORM, TYPE_STORM, TYPE_STORM, TYPE_STORM,     // 0-4 storms
            TYPE_SNOW, TYPE_SNOW, TYPE_SNOW, TYPE_RAIN, TYPE_RAIN,          // 5-9 mixed, drizzle
            TYPE_RAIN, TYPE_RAIN, TYPE_RAIN, TYPE_SNOW, TYPE_SNOW,          // 10-14 rain, flurries
            TYPE_SNOW, TYPE_SNOW, TYPE_SNOW, TYPE_SNOW, TYPE_CLOUDY,        // 15-19 snow, dust
            TYPE_CLOUDY, TYPE_CLOUDY, TYPE_CLOUDY, TYPE_CLOUDY, TYPE_CLOUDY, // 20-24 fog, wind
            TYPE_SUNNY, TYPE_CLOUDY, TYPE_CLOUDY, TYPE_CLOUDY, TYPE_CLOUDY,  // 25-29 cold, cloudy
            TYPE_CLOUDY, TYPE_SUNNY, TYPE_SUNNY, TYPE_SUNNY, TYPE_SUNNY,     // 30-34 clear, fair
            TYPE_RAIN, TYPE_SUNNY, TYPE_STORM, TYPE_STORM, TYPE_STORM,       // 35-39 hail, hot
            TYPE_RAIN, TYPE_SNOW, TYPE_SNOW, TYPE_SNOW, TYPE_CLOUDY,         // 40-44
            TYPE_STORM, TYPE_SNOW, TYPE_STORM, TYPE_CLOUDY                   // 45-48, 48 unknown
    };

    /**
     * Indexed by the TYPE_ values, so a new type needs its icon at the same position.
     */
    private static final int[] TYPE_ICONS = {
            R.drawable.weather_icon_sunny, R.drawable.weather_icon_cloudy, R.drawable.weather_icon_rain,
            R.drawable.weather_icon_snow, R.drawable.weather_icon_storm
    };

    /** Text, temperature and code of the current weather. */
    public static final class Condition {
        public String value;
        public String temp;
        /**
         * The code is text here. It must be read as an int in the range 0-48 before it indexes the
         * tables, or the lookup throws.
         */
        public String code;
    }

    /** Relative humidity in percent. */
    public static final class Humidity {
        public String value;
    }

    /** One forecast slot; temperatures are in the unit of the report. */
    public static final class HourlyItem {
        public String time;
        public String code;
        public String maxTemp;
        public String minTemp;
    }

    public String city;
    public String cityCode;
    /** "c" or "f". */
    public String unit;
    /**
     * These are filled in place by WeatherService.parseWeatherData, and the getters return the
     * live objects.
     */
    final Condition condition = new Condition();
    final Humidity humidity = new Humidity();
    final List<HourlyItem> forecasts = new ArrayList<HourlyItem>();

    public Condition getCondition() {
        return condition;
    }

    public Humidity getHumidity() {
        return humidity;
    }

    public List<HourlyItem> getForecasts() {
        return forecasts;
    }

    /** The weather type of each condition code 0-48. */
    public static int[] getWeatherTypes() {
        // A copy is returned so callers cannot change the shared table.
        return WEATHER_TYPES.clone();
    }

    /** The icon of each condition code 0-48. */
    public static int[] getWeatherIcons() {
        int[] icons = new int[WEATHER_TYPES.length];
        for (int i = 0; i < icons.length; i++) {
            // Code 32, for example, maps to TYPE_SUNNY and so to the sunny icon.
            icons[i] = TYPE_ICONS[WEATHER_TYPES[i]];
        }
        return icons;
    }
}
