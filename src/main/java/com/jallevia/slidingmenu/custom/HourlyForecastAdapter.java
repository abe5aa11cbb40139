/*
 * Adapter that shows a list of forecast items as cells holding a time, an icon and maximum and
 * minimum temperatures with a degree sign. WeatherWidget fills it through setItems and sets
 * convertTemps and nightMode. Binding reads convertTemps, and holder creation reads nightMode.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.jallevia.launcher.R;

import java.util.ArrayList;

public final class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastAdapter.HourlyForecastViewHolder> {
    /**
     * The owner sets this when the imperial unit is chosen; while it is true, each bind passes
     * both temperatures through WidgetWeatherActivity.convertTemperature before showing them.
     */
    protected boolean convertTemps;
    /**
     * Read only when a holder is created, so it affects cells built after a change; rebinding
     * alone does not recolour existing cells.
     */
    protected boolean nightMode;
    LayoutInflater inflater;
    private ArrayList<WeatherWidget.ForecastItem> forecastItems;

    public HourlyForecastAdapter(Context context, boolean isNightMode) {
        inflater = LayoutInflater.from(context);
        nightMode = isNightMode;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every cell; later changes to that list
     * show only after another notify call.
     */
    public final void setItems(ArrayList<WeatherWidget.ForecastItem> weatherForecastItems) {
        forecastItems = weatherForecastItems;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Before the first setItems, or when it receives null, the grid shows no cells.
        if (forecastItems == null) {
            return 0;
        }
        return forecastItems.size();
    }

    @Override
    public final void onBindViewHolder(HourlyForecastViewHolder holder, int position) {
        WeatherWidget.ForecastItem currentItem = forecastItems.get(position);
        String maxTemp = currentItem.maxTemp, minTemp = currentItem.minTemp;
        if (convertTemps) {
            maxTemp = WidgetWeatherActivity.convertTemperature(currentItem.maxTemp);
            minTemp = WidgetWeatherActivity.convertTemperature(currentItem.minTemp);
        }
        holder.maxTempView.setText(maxTemp + "\u00b0");
        holder.minTempView.setText(minTemp + "\u00b0");
        holder.timeView.setText(currentItem.time);
        int[] weatherIcons = WeatherData.getWeatherIcons();
        // An index outside the icon table leaves the image view unchanged instead of throwing.
        if (currentItem.iconIndex >= 0 && currentItem.iconIndex < weatherIcons.length) {
            holder.iconView.setImageResource(weatherIcons[currentItem.iconIndex]);
        }
    }

    @Override
    public final HourlyForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourlyForecastViewHolder(this.inflater.inflate(R.layout.recycler_hour_forecast, parent, false));
    }

    final class HourlyForecastViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private ImageView iconView;
        private TextView minTempView;
        private TextView maxTempView;

        private HourlyForecastViewHolder(View forecastView) {
            super(forecastView);
            timeView = (TextView) forecastView.findViewById(R.id.forecast_time);
            iconView = (ImageView) forecastView.findViewById(R.id.forecast_weather);
            minTempView = (TextView) forecastView.findViewById(R.id.forecast_temperature_min);
            maxTempView = (TextView) forecastView.findViewById(R.id.forecast_temperature_max);
            // Only night mode sets white text here; otherwise the layout's own colours stay.
            if (nightMode) {
                timeView.setTextColor(0xFFFFFFFF);
                minTempView.setTextColor(0xFFFFFFFF);
                maxTempView.setTextColor(0xFFFFFFFF);
            }
        }
    }

}
