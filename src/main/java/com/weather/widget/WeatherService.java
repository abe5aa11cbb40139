/*
 * Builds report request addresses from a base address taken from a system property and turns the
 * XML report text into a com.weather.widget.WeatherData with a pull parser. The nested WeatherData
 * is a separate, flat holder of display strings and codes that the activity saves in preferences.
 * getRequestUrl(WeatherData) and getCityCode read the city code from that holder. Inside this
 * class the simple name WeatherData means the nested class, so the report type is written fully
 * qualified.
 */
package com.weather.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Talks to the weather server: builds request addresses and parses its reports.
 * <p>
 * A report is XML: {@code <weather city=".." code=".." unit="c|f"><condition text=".." temp=".."
 * code=".." humidity=".."/><hour time=".." code=".." high=".." low=".."/>...</weather>}.
 * The server's address is the system property {@value #BASE_URL_PROPERTY}.
 */
public final class WeatherService {

    public static final String BASE_URL_PROPERTY = "weather.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/weather";

    private WeatherService() {
    }

    public static String getBaseUrl() {
        // The default is used when the property isn't set, and the property is read on every call,
        // so setting it later changes every address built afterwards.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /** The address of the report for a city, temperatures in "c" or "f". */
    public static String getRequestUrl(String cityCode, String unit) {
        // appendQueryParameter encodes each value, so a city code with spaces or non-ASCII letters
        // still yields a valid address.
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendQueryParameter("city", cityCode)
                .appendQueryParameter("u", unit)
                .build().toString();
    }

    /** The address of the saved city's report in Celsius. */
    public static String getRequestUrl(WeatherData info) {
        return getRequestUrl(getCityCode(info), "c");
    }

    public static String getCityCode(WeatherData info) {
        return info.getCityCode();
    }

    /** Parses a report; null or empty text gives null. */
    public static com.weather.widget.WeatherData parseWeatherData(String xml)
            throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        com.weather.widget.WeatherData data = null;
        // Walks every event to the end of the document and handles only start tags; end tags and
        // text are skipped.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("weather".equals(tag)) {
                // A later weather tag starts a new object, so only the last report's data is
                // returned.
                data = new com.weather.widget.WeatherData();
                data.city = parser.getAttributeValue(null, "city");
                data.cityCode = parser.getAttributeValue(null, "code");
                data.unit = parser.getAttributeValue(null, "unit");
            } else if (data == null) {
                // A tag that comes before weather would have no object to fill, so the whole text
                // is rejected.
                throw new XmlPullParserException("report does not start with <weather>", parser, null);
            } else if ("condition".equals(tag)) {
                data.condition.value = parser.getAttributeValue(null, "text");
                data.condition.temp = parser.getAttributeValue(null, "temp");
                data.condition.code = parser.getAttributeValue(null, "code");
                // Humidity comes from the condition tag, and any missing attribute reads as null.
                data.humidity.value = parser.getAttributeValue(null, "humidity");
            } else if ("hour".equals(tag)) {
                com.weather.widget.WeatherData.HourlyItem item = new com.weather.widget.WeatherData.HourlyItem();
                item.time = parser.getAttributeValue(null, "time");
                item.code = parser.getAttributeValue(null, "code");
                item.maxTemp = parser.getAttributeValue(null, "high");
                item.minTemp = parser.getAttributeValue(null, "low");
                // Hours keep document order, and the activity takes the first one for the high and
                // low.
                data.forecasts.add(item);
            }
        }
        // Text with no weather tag at all gives null, the same as empty input.
        return data;
    }

    /**
     * The weather saved for the chosen city: what the widgets show without asking the server.
     * Temperatures are texts with their unit, e.g. "21°C".
     */
    public static class WeatherData {
        private String cityName;
        private String cityCode;
        private String temperature;
        private String high;
        private String low;
        private String condition;
        /**
         * -1 marks type and code as unknown until they are set; iconRes left at 0 means no icon.
         */
        private int weatherType = -1;
        private int weatherCode = -1;
        private int iconRes;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public int getWeatherType() {
            return weatherType;
        }

        public void setWeatherType(int weatherType) {
            this.weatherType = weatherType;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public void setWeatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
