/*
 * Lets the user enter a city, choose Celsius or Fahrenheit and a refresh interval, then fetches
 * that city's report with WeatherFetchTask. In onTaskResult the report is parsed, turned into the
 * display holder, saved and passed to the registered WeatherCallback. The static helpers store and
 * read that holder, the raw report and the update time in one preferences file, and they convert
 * temperatures, so widgets can use all of this without opening this screen.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.weather.widget.http.TimeUtils;

/**
 * The weather screen: the user picks a city, the temperature unit and how often the sidebar
 * refreshes, and the report for that city is fetched, saved and handed to the widget that opened
 * the screen. The static members keep the saved weather in the preferences file
 * "widget_weather_preference".
 */
public class WidgetWeatherActivity extends Activity implements View.OnClickListener,
        WeatherFetchTask.WeatherTaskListener {

    /** Told when new weather has been saved. */
    public interface WeatherCallback {
        /**
         * Runs on the UI thread, from onTaskResult, after the new weather has been put into the
         * preferences.
         */
        void onWeatherUpdated(WeatherService.WeatherData data);
    }

    /**
     * Passed to WeatherFetchTask, which hands it back together with the result.
     */
    static final int REQUEST_CITY = 101;

    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_TEMPERATURE = "temperature";
    private static final String KEY_HIGH = "high";
    private static final String KEY_LOW = "low";
    private static final String KEY_CONDITION = "condition";
    private static final String KEY_TYPE = "weather_type";
    private static final String KEY_CODE = "weather_code";
    private static final String KEY_ICON = "icon_res";
    private static final String KEY_RESULT = "weather_result";
    private static final String KEY_UPDATE_TIME = "last_update_time";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_RESPONSE = "weather_response";

    /**
     * Static, so it outlives the activity; only one callback is held, and each set replaces the
     * last.
     */
    private static WeatherCallback weatherCallback;

    private EditText cityInput;
    private RadioGroup unitGroup;
    private RadioGroup refreshGroup;
    private TextView resultView;
    private WeatherFetchTask fetchTask;

    public static SharedPreferences getWeatherPrefs(Context context) {
        return context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
    }

    /** The saved weather, or {@code fallback} when no city has been saved. */
    public static WeatherService.WeatherData loadWeatherData(SharedPreferences prefs, WeatherService.WeatherData fallback) {
        // The city code alone decides whether anything was saved; the other text fields may read
        // as null, type and code as -1, and the icon as 0.
        String cityCode = prefs.getString(KEY_CITY_CODE, null);
        if (cityCode == null) {
            return fallback;
        }
        WeatherService.WeatherData data = new WeatherService.WeatherData();
        data.setCityCode(cityCode);
        data.setCityName(prefs.getString(KEY_CITY_NAME, null));
        data.setTemperature(prefs.getString(KEY_TEMPERATURE, null));
        data.setHigh(prefs.getString(KEY_HIGH, null));
        data.setLow(prefs.getString(KEY_LOW, null));
        data.setCondition(prefs.getString(KEY_CONDITION, null));
        data.setWeatherType(prefs.getInt(KEY_TYPE, -1));
        data.setWeatherCode(prefs.getInt(KEY_CODE, -1));
        data.setIconRes(prefs.getInt(KEY_ICON, 0));
        return data;
    }

    public static void saveWeatherData(WeatherService.WeatherData data, SharedPreferences.Editor editor) {
        // apply writes asynchronously and also commits anything already put into the same editor,
        // such as the update time.
        editor.putString(KEY_CITY_CODE, data.getCityCode())
                .putString(KEY_CITY_NAME, data.getCityName())
                .putString(KEY_TEMPERATURE, data.getTemperature())
                .putString(KEY_HIGH, data.getHigh())
                .putString(KEY_LOW, data.getLow())
                .putString(KEY_CONDITION, data.getCondition())
                .putInt(KEY_TYPE, data.getWeatherType())
                .putInt(KEY_CODE, data.getWeatherCode())
                .putInt(KEY_ICON, data.getIconRes())
                .apply();
    }

    /** The last report text the server sent. */
    public static String getWeatherResult(SharedPreferences prefs) {
        return prefs.getString(KEY_RESULT, null);
    }

    public static void saveWeatherResult(String result, SharedPreferences.Editor editor) {
        editor.putString(KEY_RESULT, result).apply();
    }

    /**
     * Keeps the report the home weather clock fetched for itself (in Fahrenheit), apart from
     * the sidebar's result.
     */
    public static void saveWeatherResponse(String response, SharedPreferences.Editor editor) {
        editor.putString(KEY_RESPONSE, response).apply();
    }

    public static long getLastUpdateTime(SharedPreferences prefs) {
        return prefs.getLong(KEY_UPDATE_TIME, 0);
    }

    /** Puts the time into the editor; the next save applies it. */
    public static void saveLastUpdateTime(long time, SharedPreferences.Editor editor) {
        // In onTaskResult the later saveWeatherData call applies this on the same editor.
        editor.putLong(KEY_UPDATE_TIME, time);
    }

    /** Celsius to Fahrenheit, rounded, e.g. "21" gives "70". */
    public static String convertTemperature(String celsius) {
        // Throws NumberFormatException for text that isn't a number; 21 × 9/5 + 32 = 69.8, which
        // rounds to 70.
        return String.valueOf(Math.round(Float.parseFloat(celsius.trim()) * 9f / 5f + 32f));
    }

    /** Fahrenheit to Celsius, rounded, e.g. "70" gives "21". */
    public static String toCelsius(String fahrenheit) {
        // (70 − 32) × 5/9 = 21.1, which rounds to 21.
        return String.valueOf(Math.round((Float.parseFloat(fahrenheit.trim()) - 32f) * 5f / 9f));
    }

    /** The widget that the next saved weather goes to. */
    public static void setWeatherCallback(WeatherCallback callback) {
        weatherCallback = callback;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // Needed when the context isn't an Activity, such as a widget's or a service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The location is the city the user names, so asking for it opens this screen. */
    public static void requestLocation(Context context) {
        start(context);
    }

    /**
     * Turns a report into the weather the widgets show, with temperatures in Celsius when
     * {@code celsius} is set (the report's own unit otherwise converted).
     */
    public static WeatherService.WeatherData toWeatherInfo(com.weather.widget.WeatherData report, boolean celsius) {
        // Any unit other than "f" (case ignored), including a missing one, is taken as Celsius.
        boolean reportCelsius = !"f".equalsIgnoreCase(report.unit);
        String suffix = celsius ? "\u00b0C" : "\u00b0F";
        WeatherService.WeatherData info = new WeatherService.WeatherData();
        info.setCityName(report.city);
        info.setCityCode(report.cityCode);
        info.setCondition(report.getCondition().value);
        // Example: with report unit f, temp 70 and celsius set, inUnit calls toCelsius and gives
        // "21", stored as "21°C".
        info.setTemperature(inUnit(report.getCondition().temp, reportCelsius, celsius) + suffix);
        // Without forecast slots, high and low stay null.
        if (!report.getForecasts().isEmpty()) {
            com.weather.widget.WeatherData.HourlyItem first = report.getForecasts().get(0);
            info.setHigh(inUnit(first.maxTemp, reportCelsius, celsius) + suffix);
            info.setLow(inUnit(first.minTemp, reportCelsius, celsius) + suffix);
        }
        // Codes above 48 are capped at 48, the last entry of both tables; a code that isn't a
        // number throws NumberFormatException.
        int code = Math.min(48, Integer.parseInt(report.getCondition().code));
        info.setWeatherCode(code);
        info.setWeatherType(com.weather.widget.WeatherData.getWeatherTypes()[code]);
        info.setIconRes(com.weather.widget.WeatherData.getWeatherIcons()[code]);
        return info;
    }

    private static String inUnit(String temp, boolean fromCelsius, boolean toCelsius) {
        // When the units match, the text is kept as sent, with no rounding.
        if (fromCelsius == toCelsius) {
            return temp;
        }
        return toCelsius ? toCelsius(temp) : convertTemperature(temp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_weather);
        cityInput = (EditText) findViewById(R.id.weather_city_input);
        unitGroup = (RadioGroup) findViewById(R.id.weather_unit_group);
        refreshGroup = (RadioGroup) findViewById(R.id.weather_refresh_group);
        resultView = (TextView) findViewById(R.id.weather_result);
        findViewById(R.id.weather_search).setOnClickListener(this);

        SharedPreferences prefs = getWeatherPrefs(this);
        // With nothing saved, the unit reads as F.
        unitGroup.check("C".equals(prefs.getString(KEY_UNIT, "F")) ? R.id.weather_unit_c : R.id.weather_unit_f);
        String refresh = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_auto_refresh", "1");
        // Any refresh value other than "6" selects the 1 option.
        refreshGroup.check("6".equals(refresh) ? R.id.weather_refresh_6 : R.id.weather_refresh_1);
        WeatherService.WeatherData saved = loadWeatherData(prefs, null);
        if (saved != null) {
            // Fills the field with the saved code, which is the text onClick sends as the city.
            cityInput.setText(saved.getCityCode());
            showInfo(saved);
        }
    }

    @Override
    public void onClick(View view) {
        String city = cityInput.getText().toString().trim();
        boolean celsius = unitGroup.getCheckedRadioButtonId() == R.id.weather_unit_c;
        // The home widgets read "unit" from the weather prefs, the sidebar reads
        // "preference_unit" (1 = Fahrenheit) from the launcher's preferences.
        getWeatherPrefs(this).edit().putString(KEY_UNIT, celsius ? "C" : "F").apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("preference_unit", celsius ? "0" : "1")
                .putString("preference_auto_refresh",
                        refreshGroup.getCheckedRadioButtonId() == R.id.weather_refresh_6 ? "6" : "1")
                .apply();
        // Unit and refresh were saved above, so they stick even when no city is entered.
        if (TextUtils.isEmpty(city)) {
            resultView.setText(R.string.weather_set_location);
            return;
        }
        if (fetchTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so the older fetch can't overwrite the
            // newer result.
            fetchTask.cancel(true);
        }
        fetchTask = new WeatherFetchTask();
        fetchTask.setListener(this);
        fetchTask.setRequestCode(REQUEST_CITY);
        // Always asks for Celsius; toWeatherInfo converts to the chosen unit when the result
        // arrives.
        fetchTask.execute(WeatherService.getRequestUrl(city, "c"));
    }

    @Override
    public void onTaskResult(String result, int requestCode) {
        com.weather.widget.WeatherData report;
        try {
            // XML errors are shown through the same message as network errors.
            report = WeatherService.parseWeatherData(result);
        } catch (Exception e) {
            onTaskError(e);
            return;
        }
        // Empty text saves nothing, so the weather saved earlier stays.
        if (report == null) {
            resultView.setText(R.string.weather_last_update);
            return;
        }
        SharedPreferences prefs = getWeatherPrefs(this);
        SharedPreferences.Editor editor = prefs.edit();
        // The raw text, the update time and the display data share one editor.
        saveWeatherResult(result, editor);
        saveLastUpdateTime(TimeUtils.currentTime(), editor);
        // Reads the unit that onClick wrote before starting this fetch.
        WeatherService.WeatherData info = toWeatherInfo(report, "C".equals(prefs.getString(KEY_UNIT, "F")));
        saveWeatherData(info, editor);
        showInfo(info);
        // Called after the save; apply updates the in-memory preferences at once, so the callback
        // can read them.
        if (weatherCallback != null) {
            weatherCallback.onWeatherUpdated(info);
        }
    }

    @Override
    public void onTaskError(Exception exception) {
        resultView.setText(getString(R.string.weather_fetch_failed, exception.getMessage()));
    }

    private void showInfo(WeatherService.WeatherData info) {
        // City and temperature are always shown, and the condition only when present.
        resultView.setText(info.getCityName() + "  " + info.getTemperature()
                + (info.getCondition() == null ? "" : "  " + info.getCondition()));
    }
}
