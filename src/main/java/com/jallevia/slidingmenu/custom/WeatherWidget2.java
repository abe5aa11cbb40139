/*
 * Shows the saved or latest weather in a 4x2 card with six hourly slots starting at the next hour.
 * setupViews inflates the layout, records its natural height, finds the views, builds the six
 * HourlyItems and then binds stored data through onWeatherUpdated(null); that order matters
 * because bindWeather walks hourlyItems. bindWeather fills in the current readings and estimates
 * each hourly temperature from the day's low and high along a fixed daily curve cached in
 * hourlyTemps. onMeasure fixes the height to that natural height and shrinks each text in 2-pixel
 * steps until it fits a set share of the available height.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherService.WeatherData;
import com.jallevia.launcher.CellLayout;
import com.jallevia.launcher.R;
import com.jallevia.widget.BaseWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Implements WeatherCallback so WeatherClickListener can hand it to the activity; onWeatherUpdated
 * is the entry point for new data.
 */
public final class WeatherWidget2 
extends BaseWidget 
implements WidgetWeatherActivity.WeatherCallback {

	TextView locationView;
	
	TextView temperatureView;

	TextView rangeView;

	ImageView iconView;

	TextView stateView;

	ArrayList<HourlyItem> hourlyItems;

	ViewGroup container;
	
	ImageView locationIcon;
	
	/**
	 * Set again to the same 4x2 layout in setupViews before inflation.
	 */
	int layoutRes = R.layout.weather_ios_widget_layout_4x2;
	
	/**
	 * Height of contentView measured with unspecified specs right after inflation; onMeasure uses
	 * it as the widget's height whatever the parent asks.
	 */
	private int widgetHeight;

	/**
	 * Cache of estimated temperatures keyed by hour of day 0-23; it is cleared each time weather
	 * data is bound, so values from older data or in the old unit are never shown.
	 */
	HashMap<Integer, Integer> hourlyTemps;
	
	/**
	 * Whether the cached hourly values were built in Celsius; bindWeather compares it with the
	 * saved unit and clears hourlyTemps when the unit flips.
	 */
	boolean celsius;
	
	public WeatherWidget2(Context ctx) {
		super(ctx);
	}


    @Override
    protected final void setupViews() {
        super.setupViews();
        
        layoutRes = R.layout.weather_ios_widget_layout_4x2;
        
		hourlyItems = new ArrayList<>();
		
		hourlyTemps = new HashMap<>();
		
		LayoutInflater.from(context).inflate(layoutRes, contentView, true);
		
		contentView.setPrimaryColor(0xff2e88bf);
		
		contentView.setSecondaryColor(0xff63a8ca);
		
		// measure(0, 0) passes UNSPECIFIED specs, so the content takes its natural size before any
		// parent constraint exists.
		contentView.measure(0, 0);
		
		widgetHeight = contentView.getMeasuredHeight();
		
		locationView = (TextView) findViewById(R.id.weather_location);
		
		temperatureView = (TextView) findViewById(R.id.temperature);

		rangeView = (TextView) findViewById(R.id.temperature_range);

		stateView = (TextView) findViewById(R.id.weather_state);
		
		iconView = (ImageView) findViewById(R.id.weather_icon);
		
		container = (ViewGroup) findViewById(R.id.weather_container);
		
		locationIcon = (ImageView) findViewById(R.id.weather_location_iv); 
		
		// A tap anywhere on the card goes through WeatherClickListener.
		contentView.setOnClickListener(new WeatherClickListener(this));
		
		final TextView hour1 = (TextView) findViewById(R.id.daily_hour1_tv);
		
		final TextView tempView1 = (TextView) findViewById(R.id.daily_hour1_temp);
		
		final ImageView icon1 = (ImageView) findViewById(R.id.daily_hour1_iv);
		
		// Slots are added in layout order 1 to 6, and that order decides which hour each slot
		// shows in bindWeather.
		hourlyItems.add(new HourlyItem(hour1, icon1, tempView1));
		
		final TextView hour2 = (TextView) findViewById(R.id.daily_hour2_tv);
		
		final TextView tempView2 = (TextView) findViewById(R.id.daily_hour2_temp);
		
		final ImageView icon2 = (ImageView) findViewById(R.id.daily_hour2_iv);
		
		hourlyItems.add(new HourlyItem(hour2, icon2, tempView2));
		
		final TextView hour3 = (TextView) findViewById(R.id.daily_hour3_tv);
		
		final TextView tempView3 = (TextView) findViewById(R.id.daily_hour3_temp);
		
		final ImageView icon3 = (ImageView) findViewById(R.id.daily_hour3_iv);
		
		hourlyItems.add(new HourlyItem(hour3, icon3, tempView3));
		
		final TextView hour4 = (TextView) findViewById(R.id.daily_hour4_tv);
		
		final TextView tempView4 = (TextView) findViewById(R.id.daily_hour4_temp);
		
		final ImageView icon4 = (ImageView) findViewById(R.id.daily_hour4_iv);
		
		hourlyItems.add(new HourlyItem(hour4, icon4, tempView4));
		
		final TextView hour5 = (TextView) findViewById(R.id.daily_hour5_tv);
		
		final TextView tempView5 = (TextView) findViewById(R.id.daily_hour5_temp);
		
		final ImageView icon5 = (ImageView) findViewById(R.id.daily_hour5_iv);
		
		hourlyItems.add(new HourlyItem(hour5, icon5, tempView5));
		
		final TextView hour6 = (TextView) findViewById(R.id.daily_hour6_tv);
		
		final TextView tempView6 = (TextView) findViewById(R.id.daily_hour6_temp);
		
		final ImageView icon6 = (ImageView) findViewById(R.id.daily_hour6_iv);
		
		hourlyItems.add(new HourlyItem(hour6, icon6, tempView6));
		
        // Binding comes last, after every view and slot exists, so the card starts with stored
        // data or the placeholder text.
        onWeatherUpdated(null);
        
        footer.setVisibility(View.GONE);
    }
	
	@Override 
	public final void onWeatherUpdated(WeatherData weatherData) {
		// A null argument loads the last saved data from the weather preferences instead;
		// bindWeather shows placeholder text if that is null as well.
		bindWeather(weatherData == null
				? WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(getContext()), null)
				: weatherData);
	}
	
	@Override 
	public final String getTitle() {
		return getResources().getString(R.string.yahoo_weather);
	}

    public final void bindWeather(WeatherData weatherData) {
    	Calendar calendar = Calendar.getInstance();
    	
        // Starts one hour ahead and is never wrapped, since the loops take % 12 and % 24; at
        // 22:40, hour 23 gives 11PM, then 24 gives 12AM, 25 gives 1AM and so on.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
    	
    	if (weatherData != null) {
    		String unit = "°F";
    		
    		// The unit comes from the "unit" key, "F" if unset; only "C" selects Celsius.
    		String savedUnit = getContext().getSharedPreferences(
    				"widget_weather_preference", 0
    		).getString("unit", "F");
    		
    		if (savedUnit.equals("C")) {
    			unit = "°C";
    			
    			if (!celsius) {
    				hourlyTemps.clear();
    				
    				celsius = true;
    			}
    		} else if (celsius) {
    			hourlyTemps.clear();
    			
    			celsius = false;
    		}

	        locationView.setText(weatherData.getCityName());
	        
	        try {
	        	
	            iconView.setImageResource(weatherData.getIconRes());
	            
	        } catch (Exception e) {
	        	
	            iconView.setImageResource(R.drawable.weather_unknow);
	            
	        }
	        
	        temperatureView.setText(weatherData.getTemperature());
	
	        rangeView.setText("H:" + weatherData.getHigh() + " L:" + weatherData.getLow());
	        
	        stateView.setText(weatherData.getCondition());
	        
	        // Low and high are parsed after stripping either unit sign; a value that is not a
	        // whole number makes parseInt throw, and this method does not catch it.
	        int min = Integer.parseInt(
	        				weatherData.getLow()
	        					.replace("°C", "")
	        					.replace("°F", "")
	        					.trim()
	        );
	        
	        int max = Integer.parseInt(
	        				weatherData.getHigh()
								.replace("°C", "")
								.replace("°F", "")
								.trim()
	        );
	        
	        // Cleared on every bind, so the estimates always come from this data's low and high.
	        hourlyTemps.clear();
	        
	        for (int i = 0, n = hourlyItems.size(); i < n; i++, hour++) {
	        	HourlyItem item = hourlyItems.get(i);
	        	
	            int hour12 = hour % 12;
	            
	            if (hour12 == 0) hour12 = 12;
	            
	            int hour24 = hour % 24;
	            
	            // On a miss the whole day's table is rebuilt; the 14-15 and 23-0-1 entries are
	            // written only when the current slot falls on them, so a later slot on those hours
	            // misses and rebuilds again.
	            Integer temperature = hourlyTemps.get(hour24);
	            
	            if (temperature == null) {
	            	// Estimate hourly values: low at night, rising to the high at 14-15h, then falling again
	            	int temperatureRange = max - min;
	            	
					if (hour24 == 14 || hour24 == 15) {
						hourlyTemps.put(14, max);
						
						hourlyTemps.put(15, max);
					}
					
					if (hour24 == 0 || hour24 == 1 || hour24 == 23) {
						hourlyTemps.put(0, min);
						
						hourlyTemps.put(1, min);
						
						hourlyTemps.put(23, min);
					}
					
					// The range is an int but the steps are float. Example with low 10 and high
					// 23: growthStep is 1 and decreaseStep about 1.86, so hour 2 is 11, hour 7 is
					// 16, hour 8 is 18, hour 13 is capped at 23, and hours 16 to 18 fall as 21, 19
					// and 17.
					float growthStep = (temperatureRange / 13.f);
					
					float decreaseStep = (temperatureRange / 7.f);
					
	            	hourlyTemps.put(2, (int) Math.ceil((min + (1*growthStep))));
	            	
	            	hourlyTemps.put(3, (int) Math.ceil(min + (2*growthStep)));
	            	
	            	hourlyTemps.put(4, (int) Math.ceil(min + (3*growthStep)));
	            	
	            	hourlyTemps.put(5, (int) Math.ceil(min + (4*growthStep)));
	            	
	            	hourlyTemps.put(6, (int) Math.ceil(min + (5*growthStep)));
	            	
	            	hourlyTemps.put(7, (int) Math.ceil(min + (6*growthStep)));
	            	
	            	hourlyTemps.put(8, (int) Math.ceil(min + (8*growthStep)));
	            	
	            	hourlyTemps.put(9, (int) Math.ceil(min + (9*growthStep)));
	            	
	            	hourlyTemps.put(10, (int) Math.floor((min + (10*growthStep))));
	            	
	            	hourlyTemps.put(11, (int) Math.floor((min + (11*growthStep))));
	            	
	            	hourlyTemps.put(12, (int) Math.floor((min + (12*growthStep))));
	            	
	            	// Capped at the high so rounding cannot pass max before 14:00.
	            	hourlyTemps.put(13, (int) Math.min(max, Math.floor((min + (13*growthStep)))));
	            	
	            	hourlyTemps.put(16, (int) Math.floor((max - (1*decreaseStep))));
	            	
	            	hourlyTemps.put(17, (int) Math.floor((max - (2*decreaseStep))));
	            	
	            	hourlyTemps.put(18, (int) Math.floor((max - (3*decreaseStep))));
	            	
	            	hourlyTemps.put(19, (int) Math.ceil((max - (4*decreaseStep))));
	    			            	
	            	hourlyTemps.put(20, (int) Math.ceil((max - (5*decreaseStep))));
	
	            	hourlyTemps.put(21, (int) Math.ceil((max - (6*decreaseStep))));
	
	            	// Held at or above the low so the evening side does not drop below it.
	            	hourlyTemps.put(22, (int) Math.max(min, Math.ceil((max - (7*decreaseStep)))));
	            	
	            	temperature = hourlyTemps.get(hour24);
	            }
	            
	            // After a rebuild every hour 0 to 23 that can be asked for has an entry, so
	            // temperature is non-null here.
	            int temperatureValue = temperature;
	            
                item.tempView.setText(temperatureValue + unit);
                
                // Every slot shows the current condition's icon, not one per hour.
                item.iconView.setImageResource(weatherData.getIconRes());
                
                // An hour24 of 12 or more reads PM, so 12 gives 12PM and 0 gives 12AM.
                item.hourView.setText(hour12 + (hour24 >= 12 ? "PM" : "AM"));
	        }
	    } else {
	        // Without data the card asks for a location and blanks all readings and icons, but it
	        // still labels the six hours.
	        locationView.setText(getResources().getString(R.string.click_to_set_location));
	        
	        temperatureView.setText("");

	        rangeView.setText("");
	        
	        stateView.setText("");
	        
	        for (int i = 0, n = hourlyItems.size(); i < n; i++, hour++) {
	        	HourlyItem item = hourlyItems.get(i);
	        	
	            int hour12 = hour % 12;
	            
	            if (hour12 == 0) hour12 = 12;
	            
                item.tempView.setText("");
                
                item.iconView.setImageDrawable(null);
                
                item.hourView.setText(hour12 + ((hour % 24) >= 12 ? "PM" : "AM"));
	        }
	    }
    }

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent; height is always widgetHeight from setupViews, whatever the
		// height spec says.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		
		setMeasuredDimension(width, widgetHeight);
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView
				.getLayoutParams();
		
		lp.height = widgetHeight;
		
		lp.width = width;
		
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		int childWidthMeasureSpec = View.MeasureSpec
				.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
		
		int childheightMeasureSpec = View.MeasureSpec
				.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
		
		contentView.measure(childWidthMeasureSpec, childheightMeasureSpec);
		
		ViewGroup.LayoutParams parentLp = contentView.getLayoutParams();
		
		ViewGroup.LayoutParams myLp = getLayoutParams();
		
		int measuredHeight = parentLp.height;
		
		if (myLp instanceof CellLayout.LayoutParams) {
			// Inside a CellLayout the text budget is the height of two cells: 600 pixels over a
			// span of 4 gives 600 / 4 * 2 = 300.
			measuredHeight = parentLp.height / ((CellLayout.LayoutParams) myLp).cellVSpan * 2;
		}
		
		// shrink each text until it fits its share of the height
		
		double available = measuredHeight;
		
		// setTextSize(14) uses sp; each pass then measures at natural size and cuts 2 pixels until
		// the height is at most 12% of available, or 36 pixels when available is 300.
		locationView.setTextSize(14);
		
		int locationHeight;
		
		while (true) {
			locationView.measure(
					0, 0
			);
			
			locationHeight = locationView.getMeasuredHeight();
			
			if (!(0.12 * available < locationHeight)) {
				break;
			}
			
			locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					(int) (locationView.getTextSize() - (2.f))
			);
		}
		
		((View) locationIcon.getParent()).measure(0, View.MeasureSpec.makeMeasureSpec(
				locationHeight,
				View.MeasureSpec.EXACTLY
		));
		
		// The location pin is measured as a square as tall as the fitted location text.
		locationIcon.measure(View.MeasureSpec.makeMeasureSpec(
					locationHeight, 
					View.MeasureSpec.EXACTLY
				), 
				View.MeasureSpec.makeMeasureSpec(
						locationHeight, 
						View.MeasureSpec.EXACTLY
				)
		);
		
		temperatureView.setTextSize(43);
		
		int temperatureHeight;
		
		while (true) {
			temperatureView.measure(
					0, 0
			);
			
			temperatureHeight = temperatureView.getMeasuredHeight();
			
			// The temperature gets the largest share, 28.8%, about 86 pixels of a 300-pixel
			// budget.
			if (!(0.288 * available < temperatureHeight)) {
				break;
			}
			
			temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					(int) (temperatureView.getTextSize() - (2.f))
			);
		}
		
		// The icon is not measured again here; its height is the one left from the contentView
		// measure above.
		int iconHeight = iconView.getMeasuredHeight();
		
		rangeView.setTextSize(13);
		
		int rangeHeight;
		
		while (true) {
			rangeView.measure(
					0, 0
			);
			
			rangeHeight = rangeView.getMeasuredHeight();
			
			// The range text may use up to 11.5%, and the condition line then copies its final
			// size so both match.
			if (!(0.115 * available < rangeHeight)) {
				break;
			}
			
			rangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					(int) (rangeView.getTextSize() - (2.f))
			);
		}
		
		stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				rangeView.getTextSize()
		);
		
		stateView.measure(
				0, 0
		);
		
		int stateHeight = stateView.getMeasuredHeight();
		
		if (hourlyItems.size() > 0) {
			HourlyItem firstItem = hourlyItems.get(0);
			
			firstItem.hourView.setTextSize(12);
			
			firstItem.hourView.measure(0, 0);
			
			int itemHeight = firstItem.hourView.getMeasuredHeight();
			
			// Stays -1 when the first hour label already fits at 12 sp, and then no slot is
			// resized; otherwise it holds the fitted size that all six hour and temperature labels
			// take.
			float textSize = -1;
			
			// Only the first slot's hour label is fitted, to 11% of available, and its result is
			// applied to every slot.
			while (0.11 * available < itemHeight) {
				firstItem.hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
						(int) (firstItem.hourView.getTextSize() - (2.f))
				);
				
				firstItem.hourView.measure(0, 0);
				
				itemHeight = firstItem.hourView.getMeasuredHeight();
				
				textSize = firstItem.hourView.getTextSize();
			}
			
			if (textSize > 0) {
				for (HourlyItem item : hourlyItems) {
					item.hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					
					item.tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					
					item.hourView.measure(0, View.MeasureSpec.makeMeasureSpec(
							itemHeight, 
							View.MeasureSpec.EXACTLY
					));
					
					item.tempView.measure(0, View.MeasureSpec.makeMeasureSpec(
							itemHeight, 
							View.MeasureSpec.EXACTLY
					));
					
					((ViewGroup) item.hourView.getParent()).measure(0, 0);
				}
			}
		}
		
		if (container != null) {
			int paddingTop = container.getPaddingTop();
			
			int paddingBottom = container.getPaddingBottom();
			
			// Space left after the five measured blocks; when it is smaller than the container's
			// top plus bottom padding, the padding is split evenly from it, so 30 pixels left
			// against 20 + 20 padding becomes 15 and 15.
			int usedHeight = measuredHeight - locationHeight - temperatureHeight
					- iconHeight - rangeHeight - stateHeight;
			
			if (usedHeight < paddingBottom + paddingTop) {
				container.setPadding(
						container.getPaddingLeft(), usedHeight / 2, 
						container.getPaddingRight(), usedHeight / 2
				);
			}
		}
	}
	
	/**
	 * Holds the hour label, icon and temperature views of one hourly slot.
	 */
	public static final class HourlyItem {
		public TextView hourView;
		public ImageView iconView;
		public TextView tempView;
		
		HourlyItem(TextView hourView, ImageView iconView, TextView tempView) {
			this.hourView = hourView;
			
			this.iconView = iconView;
			
			this.tempView = tempView;
		}
	}
}
