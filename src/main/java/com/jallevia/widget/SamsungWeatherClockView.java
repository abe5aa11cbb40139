/*
 * Shows stored weather in a ConstraintLayout panel and refreshes it from the network.
 * onFinishInflate finds the child views, loads the weather preferences, fills the views through
 * updateViews and sets the click listeners. refreshWeather goes on only with an active network.
 * With stored weather it cancels any running WeatherFetchTask and starts a new one for the stored
 * city code; without it, it registers this view for a location callback, and onWeatherUpdated then
 * redraws. onTaskResult saves the response path and loads it with a WeatherLoadTask on
 * AsyncRunner. applyWeatherResult formats and saves the result and then posts StopAnimationTask. A
 * task error posts AnimationEndTask when an animator exists.
 */
package com.jallevia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherService;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.http.TimeUtils;
import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView  extends ConstraintLayout implements
		WidgetWeatherActivity.WeatherCallback, WeatherFetchTask.WeatherTaskListener {
	
	private TextView cityView ;
	private TextView temperatureView ;
	private TextView updateTimeView ;
	private ImageView weatherIconView;
	private View updateButton;
	ImageView refreshIcon;
	private ImageView locationIconView;
	SharedPreferences prefs;
	ObjectAnimator animator;
	WeatherFetchTask weatherTask;
	WeatherService.WeatherData weatherInfo;
	
	public SamsungWeatherClockView(Context context) {
		super(context);
	}
	
	public SamsungWeatherClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SamsungWeatherClockView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	// Formats and stores a fetched weather result, then refreshes the views
	static void applyWeatherResult(SamsungWeatherClockView view, WeatherData response,
			WeatherService.WeatherData data, long time) {
		if (response != null && data != null) {
			StringBuilder builder = new StringBuilder();
			String unit;
			// Only the stored unit "C" converts to Celsius; any other value, including a missing
			// one (default ""), shows the raw temperature with a °F unit.
			if (TextUtils.equals(view.prefs.getString("unit", ""), "C")) {
				// In Celsius mode a missing temperature returns here, before anything is saved or
				// the stop task is posted.
				if (response.getCondition().temp == null) {
					return;
				}
				builder.append(WidgetWeatherActivity.toCelsius(response.getCondition().temp));
				unit = "\u00b0C";
			} else {
				builder.append(response.getCondition().temp);
				unit = "\u00b0F";
			}
			builder.append(unit);
			int[] weatherTypes = WeatherData.getWeatherTypes();
			int[] iconResIds = WeatherData.getWeatherIcons();
			// The parsed code is capped at 48 before it indexes the type and icon arrays, so "50"
			// is treated as 48; a code that is not numeric throws NumberFormatException.
			int code = Math.min(48, Integer.parseInt(response.getCondition().code));
			// A time of 0 means the current time is saved.
			long updateTime = time == 0 ? TimeUtils.currentTime() : time;
			SharedPreferences.Editor editor = view.prefs.edit();
			WidgetWeatherActivity.saveLastUpdateTime(updateTime, editor);
			data.setTemperature(builder.toString());
			data.setWeatherType(weatherTypes[code]);
			data.setWeatherCode(code);
			data.setIconRes(iconResIds[code]);
			data.setCityName(response.city);
			data.setCityCode(response.cityCode);
			WidgetWeatherActivity.saveWeatherData(data, editor);
			// Posted so that the view work in StopAnimationTask runs on the main thread.
			view.post(new StopAnimationTask(view));
		}
	}
	
	public final void updateViews() {
		Context cx = getContext();
		// weatherInfo is replaced on each call, so callers see the data as last loaded.
		SharedPreferences p = WidgetWeatherActivity.getWeatherPrefs(cx);
		weatherInfo = WidgetWeatherActivity.loadWeatherData(p, null);
		if (weatherInfo != null) {
			// A negative weather type skips the icon and the time, but the temperature and city
			// below are still shown.
			if (weatherInfo.getWeatherType() >= 0) {
				long t = WidgetWeatherActivity.getLastUpdateTime(prefs);
				// If no update time was saved, the current time is shown.
				if (t == 0) {
					t = TimeUtils.currentTime();
				}
				try {
					weatherIconView.setImageResource(weatherInfo.getIconRes());
				} catch (Exception ignored) {
				}
				// Shows the month without a leading zero, a two-digit day and a 24-hour time.
				SimpleDateFormat sdf = new SimpleDateFormat("M/dd HH:mm");
				String time = sdf.format(new Date(t));
				updateTimeView.setText(getResources().getString(R.string.weather_update_time)
						+ time);
			}
			temperatureView.setText(weatherInfo.getTemperature());
			if (!TextUtils.isEmpty(weatherInfo.getCityName())) {
				cityView.setText(weatherInfo.getCityName());
			}
		}else{
			// With no stored weather the panel shows the unknown icon and prompts the user to set
			// a location.
			weatherIconView.setImageResource(R.drawable.weather_unknow);
			cityView.setText(R.string.weather_set_location);
			updateTimeView.setText(R.string.weather_last_update);
		}
	}
	
	public final void applyTextColor(int clockColor) {
		// Uses fields set in onFinishInflate, so calling this earlier hits null views.
		temperatureView.setTextColor(clockColor);
		updateTimeView.setTextColor(clockColor);
		cityView.setTextColor(clockColor);
		refreshIcon.setColorFilter(clockColor);
		weatherIconView.setColorFilter(clockColor);
		locationIconView.setColorFilter(clockColor);
	}
	
	@Override
	public final void onWeatherUpdated(WeatherService.WeatherData data) {
		this.updateViews();
	}
	
	@Override
	public final void onTaskError(Exception e) {
		// The end task is posted only when a refresh animation was created.
		if (animator != null) {
			this.post(new AnimationEndTask(this));
		}
	}
	
	@Override
	public final void onTaskResult(String filePath, int code) {
		SharedPreferences.Editor e = prefs.edit();
		// The response path is saved before the load starts, so it stays stored if the load fails.
		WidgetWeatherActivity.saveWeatherResponse(filePath, e);
		AsyncRunner.execute(new WeatherLoadTask(this, filePath));
	}

	public final boolean refreshWeather(Context c) {
		SharedPreferences sp = c.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
		weatherInfo = WidgetWeatherActivity.loadWeatherData(sp, null);

		ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no usable network nothing starts and the method returns false.
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (weatherInfo != null) {
				String cityCode = WeatherService.getCityCode(weatherInfo);
				if (weatherTask != null) {
					// Passes mayInterruptIfRunning as true only when the old task is not already
					// cancelled.
					weatherTask.cancel(!weatherTask.isCancelled());
				}
				weatherTask = new WeatherFetchTask();
				weatherTask.setListener(this);
				weatherTask.setRequestCode(102);
				weatherTask.execute(cityCode);
				// Returns true only when a fetch has started; the location request path falls
				// through to false.
				return true;
			} else {
				WidgetWeatherActivity.setWeatherCallback(this);
				WidgetWeatherActivity.requestLocation(getContext());
			}
		}
		return false;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cityView = (TextView)findViewById(R.id.weather_city);
		temperatureView= (TextView)findViewById(R.id.weather_temperature);
		
		updateTimeView = (TextView)findViewById(R.id.weather_update_times);
		
		updateButton = findViewById(R.id.weather_update);
		weatherIconView = (ImageView) findViewById(R.id.weather_iv);
		refreshIcon = (ImageView) findViewById(R.id.weather_refresh);
		locationIconView = (ImageView) findViewById(R.id.weather_location_iv);
		
		// prefs must be set before updateViews, which reads the last update time from it.
		prefs = WidgetWeatherActivity.getWeatherPrefs(getContext());
		this.updateViews();
		weatherIconView.setOnClickListener(new WeatherLaunchClickListener(this));
		temperatureView.setOnClickListener(new WeatherInfoClickListener(this));
		updateButton.setOnClickListener(new WeatherRotateClickListener(this));
	}
	
}
