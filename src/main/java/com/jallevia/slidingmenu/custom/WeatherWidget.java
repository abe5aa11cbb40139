/*
 * Sidebar card that shows the current weather and a forecast grid of up to six cells. The
 * constructor restores the cached condition and parsed report from the weather preferences, reads
 * the unit and refresh settings from the launcher preferences, and wires the views. Attaching
 * registers for preference changes and lays out the card; detaching unregisters. Two values feed
 * the views: weatherCondition supplies the icon and current temperature, and weatherData supplies
 * the city, condition text, humidity and forecasts. New data arrives from a fetch task started on
 * a unit change, through onTaskResult, or from WidgetWeatherActivity through onWeatherUpdated.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherService;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class WeatherWidget extends BlurConstraintLayoutWidget implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, WidgetWeatherActivity.WeatherCallback, WeatherFetchTask.WeatherTaskListener {
    /**
     * Copied from settings at construction; onDarkModeChanged updates the adapter, not this field.
     */
    private boolean nightMode = false;
    /**
     * Becomes true the first time showWeather receives a non-null report; updateLayout requires it
     * before its time-gated bind.
     */
    private boolean hasWeatherData = false;
    private boolean hasRequestedPermission = false;
    /**
     * Also set by showWeather; while true, the weather activity is opened with the have_history
     * extra.
     */
    private boolean haveHistory = false;
    /**
     * True when the unit preference reads 1; it decides whether temperatures pass through
     * convertTemperature.
     */
    private boolean useImperialUnit = true;
    /**
     * Toggled by the more icon; it records whether the forecast row is open, which decides the
     * arrow's target rotation.
     */
    private boolean menuExpanded;
    private Context context;
    private LocationManager locationManager;
    private SharedPreferences prefs;
    /**
     * Time in ms when a fetch was last started after a unit change; updateLayout checks it against
     * six hours.
     */
    private long lastRefreshTime;
    private long lastRequestTime;
    /**
     * Milliseconds between refreshes, derived from a preference given in hours; "2" gives
     * 2*60*60*1000 = 7,200,000.
     */
    public int refreshInterval;
    /**
     * Current condition used for the icon, the current temperature and the request URL; a
     * unit-change fetch is skipped while it is null.
     */
    private WeatherService.WeatherData weatherCondition;
    /**
     * The parsed report; bindWeatherViews does nothing while it is null.
     */
    WeatherData weatherData;
    private WeatherFetchTask weatherTask;
    private TextView cityNameView;
    private TextView currentTempView;
    private TextView humidityView;
    private AppCompatImageView moreArrowView;
    private LinearLayout forecastItemLayout;
    private HourlyForecastAdapter forecastAdapter;
    private RecyclerView forecastList;
    private ConstraintLayout weatherInfoLayout;
    private ImageView weatherIconView;
    private TextView weatherStateView;
    private TextView tempRangeView;
    private TextView widgetTextView;
    private LinearLayout permissionLayout;
    private AppCompatImageView moreIconView;
    private TextView requestPermissionButton;

    public WeatherWidget(Context context) {
        super(context);
        weatherCondition = null;
        weatherData = null;
        weatherTask = null;

        nightMode = SettingData.getNightModeEnable(context);
        // Cached condition from the weather preferences; if none is stored, the field stays null.
        WeatherService.WeatherData localWeather = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(context), null);
        if (localWeather != null) {
            weatherCondition = localWeather;
        }

        // A missing or unparsable stored result is swallowed here, leaving weatherData null until
        // new data arrives.
        try {
            WeatherData data = WeatherService.parseWeatherData(WidgetWeatherActivity.getWeatherResult(WidgetWeatherActivity.getWeatherPrefs(context)));
            if (data != null) {
                weatherData = data;
            }
        } catch (Exception ex) {
        }

        refreshInterval = 3600000;
        lastRefreshTime = 0;
        lastRequestTime = 0;

        this.context = context;
        // prefs is set only for a Launcher context, and the preference reads and listener
        // registration below use it.
        if (context instanceof Launcher) {
            prefs = ((Launcher) context).getSharedPrefs();
        }

        hasWeatherData = false;

        // Because readIntPreference falls back to 1, a fresh install starts in the imperial unit
        // with a one-hour refresh.
        useImperialUnit = this.readIntPreference("preference_unit") == 1;
        refreshInterval = this.readIntPreference("preference_auto_refresh") * 60 * 60 * 1000;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        LayoutInflater.from(this.context).inflate(R.layout.sidebar_weather_widget, this, true);

        currentTempView = (TextView) this.findViewById(R.id.current_temperature);
        tempRangeView = (TextView) this.findViewById(R.id.temperature_range);
        cityNameView = (TextView) this.findViewById(R.id.city_name);
        weatherStateView = (TextView) this.findViewById(R.id.weather_state);
        humidityView = (TextView) this.findViewById(R.id.humidity);
        widgetTextView = (TextView) this.findViewById(R.id.widget_text);
        moreArrowView = this.findViewById(R.id.more_icon);
        weatherIconView = this.findViewById(R.id.weather_icon);
        forecastItemLayout = (LinearLayout) this.findViewById(R.id.forecast_item);
        moreIconView = this.findViewById(R.id.more_icon);
        forecastList = (RecyclerView) this.findViewById(R.id.forecast_list);
        weatherInfoLayout = (ConstraintLayout) this.findViewById(R.id.weather_info);
        permissionLayout = (LinearLayout) this.findViewById(R.id.request_location_permission);
        requestPermissionButton = (TextView) this.findViewById(R.id.button_request_location_permission);
        // Six columns match the six-item cap in showForecast, so a full forecast fills one row.
        forecastList.setLayoutManager(new GridLayoutManager(this.context, 6));
        forecastAdapter = new HourlyForecastAdapter(this.context, nightMode);
        forecastAdapter.convertTemps = useImperialUnit;
        forecastList.setAdapter(forecastAdapter);

        this.findViewById(R.id.weather_content).setOnClickListener(this);
        moreIconView.setOnClickListener(this);
        requestPermissionButton.setOnClickListener(this);
        this.getViewTreeObserver().addOnScrollChangedListener(new WeatherScrollListener(this));

        currentTempView.setTextColor(getTextColor());
        tempRangeView.setTextColor(getTextColor());
        cityNameView.setTextColor(getTextColor());
        weatherStateView.setTextColor(getTextColor());
        humidityView.setTextColor(getTextColor());
        widgetTextView.setTextColor(getTextColor());

        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_more_arrow);
        // Night mode tints the arrow white and day mode tints it black; the drawable's alpha below
        // then follows getTitleAlpha.
        if (nightMode) {
            moreArrowView.setImageDrawable(drawable);
            moreArrowView.setColorFilter(0xFFFFFFFF);
        } else {
            moreArrowView.setImageDrawable(drawable);
            moreArrowView.setColorFilter(0xFF000000);
        }

        drawable.setAlpha((int) (getTitleAlpha() * 255));
        widgetTextView.setAlpha(getTitleAlpha());
        tempRangeView.setAlpha(getSecondaryAlpha());
        weatherStateView.setAlpha(getSecondaryAlpha());
        humidityView.setAlpha(getSecondaryAlpha());
    }

    /**
     * Pushes the new mode into the adapter and rebinds every cell.
     */
    @Override
    public final void onDarkModeChanged(boolean isNightMode) {
        super.onDarkModeChanged(isNightMode);
        forecastAdapter.nightMode = isNightMode;
        forecastAdapter.notifyDataSetChanged();
    }

    /**
     * Reads a string preference as an int; a missing value reads as "1", and any failure in
     * reading or parsing also gives 1, so "abc" yields 1.
     */
    private int readIntPreference(String key) {
        try {
            return Integer.parseInt(prefs.getString(key, "1"));
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Registration here pairs with the removal in onDetachedFromWindow, and each attach re-runs
     * the layout so the card shows the stored data.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs.registerOnSharedPreferenceChangeListener(this);
        updateLayout();
    }

    @Override
    public final void onDetachedFromWindow() {
        // This pairs with the registration in onAttachedToWindow. Once the widget is detached it
        // stops receiving preference callbacks.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View view) {
        new StringBuilder("onclick View = ").append(view);
        int id = view.getId();
        if (id == R.id.button_request_location_permission) {
            // Runtime permission requests exist only from Marshmallow on; code 9920 tags this
            // request in the activity's result callback.
            if (context instanceof Launcher && Utilities.ATLEAST_MARSHMALLOW) {
                ((Launcher) context).requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 9920);
            }
        } else if (id == R.id.more_icon) {
            // Each click flips the state: the arrow turns to 90 degrees and the forecast row
            // opens, or it turns back to 0 and the row closes, both over 268 ms.
            menuExpanded = !menuExpanded;
            if (menuExpanded) {
                moreIconView.animate().rotation(90).setDuration(268).start();
                animateHeight(forecastItemLayout, true);
            } else {
                moreIconView.animate().rotation(0).setDuration(268).start();
                animateHeight(forecastItemLayout, false);
            }
        } else if (id == R.id.weather_content) {
            Intent intent = new Intent(context, WidgetWeatherActivity.class);
            if (haveHistory) {
                intent.putExtra("have_history", true);
            }
            // The callback is set before the activity starts, so the activity can report new
            // weather through onWeatherUpdated.
            WidgetWeatherActivity.setWeatherCallback(this);
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            EventTracker.onEventWithType(context, "202006_side_bar_click", "weather");
            EventTracker.onEventWithType(context, "sidebar_click_items_p", "weather");
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a unit change leads to a new fetch. The refresh setting just recomputes the
        // interval, and temperature or city changes rebind the views from the current data.
        if (key != null) {
            boolean changed = false;
            switch (key) {
                case "preference_unit":
                    useImperialUnit = readIntPreference(key) == 1;
                    forecastAdapter.convertTemps = useImperialUnit;
                    changed = true;
                    break;
                case "preference_auto_refresh":
                    refreshInterval = readIntPreference(key) * 60 * 60 * 1000;
                    break;
                case "current_temp":
                case "city":
                    bindWeatherViews();
                    break;
            }

            if (changed) {
                if (Utilities.ATLEAST_MARSHMALLOW) {
                    // Without fine location permission the fetch is skipped silently, and the new
                    // unit applies at the next bind.
                    if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                lastRefreshTime = System.currentTimeMillis();
                if (weatherCondition != null) {
                    String requestUrl = WeatherService.getRequestUrl(weatherCondition);
                    if (weatherTask != null) {
                        // The interrupt flag is true only while the old task is not yet cancelled.
                        weatherTask.cancel(!weatherTask.isCancelled());
                    }

                    weatherTask = new WeatherFetchTask();
                    weatherTask.setListener(this);
                    // onTaskResult matches code 102 and ignores results with any other code.
                    weatherTask.setRequestCode(102);
                    weatherTask.execute(new String[]{requestUrl});
                }
            }
        }
    }

    /**
     * Marks data as present, shows the expand icon and binds the views, then fills the forecast if
     * the report has hourly entries. The city text comes from the weatherData field, which every
     * shown caller passes in or has just set to the argument. Any exception stops the update
     * part-way and is swallowed.
     */
    private void showWeather(WeatherData weatherData) {
        if (weatherData != null) {
            try {
                haveHistory = true;
                hasWeatherData = true;
                moreIconView.setVisibility(View.VISIBLE);
                cityNameView.setText(this.weatherData.city);
                bindWeatherViews();
                List<WeatherData.HourlyItem> delayedForecast = weatherData.getForecasts();
                if (delayedForecast != null && !delayedForecast.isEmpty()) {
                    showForecast(delayedForecast);
                }
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Copies at most the first six hourly entries into ForecastItem objects, so ten entries give
     * six cells and four give four. Each code is parsed as the icon index; a non-numeric code
     * throws NumberFormatException, which showWeather's catch absorbs, so the adapter keeps its
     * old items.
     */
    private void showForecast(List<WeatherData.HourlyItem> weatherData) {
        if (weatherData != null) {
            ArrayList<ForecastItem> forecastItem = new ArrayList<ForecastItem>();
            for (int i = 0; i < 6 && i < weatherData.size(); i++) {
                WeatherData.HourlyItem hourlyItem = weatherData.get(i);
                ForecastItem item = new ForecastItem();
                item.maxTemp = hourlyItem.maxTemp;
                item.minTemp = hourlyItem.minTemp;
                item.iconIndex = Integer.parseInt(hourlyItem.code);
                item.time = hourlyItem.time;
                forecastItem.add(item);
            }
            forecastAdapter.setItems(forecastItem);
        }
    }

    private void updateLayout() {
        // Hides the permission prompt first so the info panel is the only one visible.
        permissionLayout.setVisibility(View.GONE);
        weatherInfoLayout.setVisibility(View.VISIBLE);

        // 21600000 ms is six hours
        if (hasWeatherData && System.currentTimeMillis() - lastRequestTime < refreshInterval && System.currentTimeMillis() - lastRefreshTime < 21600000) {
            // This early bind needs data already shown, lastRequestTime within the refresh
            // interval, and the last fetch under six hours old; showWeather below binds again
            // whenever weatherData is set.
            bindWeatherViews();
        }
        showWeather(weatherData);
    }

    /**
     * Fills in the condition, humidity, icon, current temperature, city and the first forecast's
     * min/max range. It needs both weatherData and weatherCondition: a null weatherCondition
     * throws at the icon step, the catch absorbs it, and the later views keep their old text.
     */
    private void bindWeatherViews() {
        if (weatherData != null) {
            try {
                weatherStateView.setText(weatherData.getCondition().value);
                humidityView.setText(this.getResources().getString(R.string.humidity_value, weatherData.getHumidity().value));

                int icon = weatherCondition.getIconRes();
                // A resource id of 0 means no icon was found, so the sunny icon is used instead.
                if (icon == 0) {
                    icon = R.drawable.weather_icon_sunny;
                }

                weatherIconView.setImageResource(icon);
                currentTempView.setText(weatherCondition.getTemperature());
                cityNameView.setText(weatherData.city);

                // The range reads "min° / max°" from the first forecast, so min 12 and max 20 give
                // "12° / 20°"; in the imperial unit both values are converted first.
                if (weatherData.getForecasts().size() > 0) {
                    if (useImperialUnit) {
                        tempRangeView.setText(String.format("%s\u00b0 / %s\u00b0", WidgetWeatherActivity.convertTemperature(weatherData.getForecasts().get(0).minTemp), WidgetWeatherActivity.convertTemperature(weatherData.getForecasts().get(0).maxTemp)));
                    } else {
                        tempRangeView.setText(String.format("%s\u00b0 / %s\u00b0", weatherData.getForecasts().get(0).minTemp, weatherData.getForecasts().get(0).maxTemp));
                    }

                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Public entry point that runs the same layout pass as attaching.
     */
    public final void refresh() { updateLayout(); }

    @Override
    public final void onWeatherUpdated(WeatherService.WeatherData availableWeatherCondition) {
        // A null update falls back to the condition stored in the weather preferences; if that is
        // null too, nothing changes.
        if (availableWeatherCondition == null) {
            availableWeatherCondition = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(context), null);
        }

        if (availableWeatherCondition != null) {
            weatherCondition = availableWeatherCondition;
            try {
                // The report is re-read from the stored result rather than passed in, and the
                // layout is refreshed only when it parses to a non-null report.
                WeatherData data = WeatherService.parseWeatherData(WidgetWeatherActivity.getWeatherResult(WidgetWeatherActivity.getWeatherPrefs(context)));
                if (data != null) {
                    weatherData = data;
                    updateLayout();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Exception ec) {
                ec.printStackTrace();
            }
        }
    }

    @Override
    public final void onTaskResult(String result, int requestCode) {
        if (requestCode == 102) {
            // The raw result is saved before parsing, so it is stored even when parsing fails.
            WidgetWeatherActivity.saveWeatherResult(result, WidgetWeatherActivity.getWeatherPrefs(getContext()).edit());
            try {
                WeatherData weatherData = WeatherService.parseWeatherData(result);
                if (weatherData != null) {
                    this.weatherData = weatherData;
                    // The current temperature follows the new report, in the chosen unit.
                    weatherCondition = WidgetWeatherActivity.toWeatherInfo(weatherData, !useImperialUnit);
                }
                // A null parse result reaches showWeather, which ignores it and leaves the
                // previous views.
                showWeather(weatherData);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onTaskError(Exception exception) {
    }

    /**
     * One forecast cell, passed from showForecast to HourlyForecastAdapter. iconIndex indexes the
     * array from WeatherData.getWeatherIcons, and the temperatures are strings without the degree
     * sign.
     */
    public final static class ForecastItem {
        public String time;
        public int iconIndex;
        public String maxTemp;
        public String minTemp;
    }
}
