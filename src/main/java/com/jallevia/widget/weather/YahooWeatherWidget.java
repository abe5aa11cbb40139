/*
 * Shows weather as an icon beside a column of temperature, city and condition texts. The sized
 * subclasses choose row or column layout and the temperature size through the protected
 * constructor. Weather arrives two ways: pushed into onWeatherUpdated by WidgetWeatherActivity
 * after onClick registers this view as its callback, or, when null is passed, loaded from the
 * saved weather preferences. It is reloaded from the preferences on construction and on each
 * attach to a window.
 */
package com.jallevia.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.weather.widget.WeatherService;
import com.weather.widget.WidgetWeatherActivity;

/**
 * The home-screen weather row: icon, city, temperature and condition of the saved weather. A tap
 * opens the weather screen, which hands new weather back. The sized variants lay the same parts
 * out differently.
 */
public class YahooWeatherWidget extends LinearLayout implements WidgetWeatherActivity.WeatherCallback, View.OnClickListener {

    protected final ImageView iconView;
    protected final TextView cityView;
    protected final TextView temperatureView;
    protected final TextView conditionView;

    public YahooWeatherWidget(Context context) {
        // The plain widget is a row with a 28 sp temperature.
        this(context, HORIZONTAL, 28);
    }

    /** The parts in a row or a column, the temperature in the given size (sp). */
    protected YahooWeatherWidget(Context context, int orientation, int temperatureSp) {
        super(context);
        setOrientation(orientation);
        setGravity(Gravity.CENTER);
        // 8 dp of padding in pixels, truncated. At density 3 this gives 24 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        // The icon's edge follows the temperature size: sp × 1.6 × density. For example, 30 sp at
        // density 2 gives 96 px square.
        int icon = (int) (temperatureSp * 1.6f * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(icon, icon));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        // The call order sets the stacking inside the text column: temperature on top, then city,
        // then condition.
        temperatureView = text(texts, temperatureSp);
        cityView = text(texts, 14);
        conditionView = text(texts, 12);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        // Fills the views from the saved weather right away, so the widget has content before it
        // is first attached.
        onWeatherUpdated(null);
    }

    /**
     * Builds a centred white TextView with a drop shadow in the given sp size and appends it to
     * parent.
     */
    private TextView text(LinearLayout parent, int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xFFFFFFFF);
        view.setShadowLayer(2, 0, 1, 0x80000000);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
        return view;
    }

    /** Shows the given weather, or the saved one when null. */
    @Override
    public void onWeatherUpdated(WeatherService.WeatherData data) {
        // A null argument means "use what is stored".
        if (data == null) {
            data = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(getContext()), null);
        }
        // With nothing stored, the city line asks the user to set a location and the other texts
        // are cleared.
        if (data == null) {
            iconView.setImageResource(R.drawable.weather_unknow);
            temperatureView.setText("");
            cityView.setText(R.string.weather_set_location);
            conditionView.setText("");
            return;
        }
        // An icon resource of 0 falls back to the unknown-weather picture.
        iconView.setImageResource(data.getIconRes() != 0 ? data.getIconRes() : R.drawable.weather_unknow);
        temperatureView.setText(data.getTemperature());
        cityView.setText(data.getCityName());
        // The high and low are appended only when a high is known. For example, "Sunny", "30" and
        // "20" give "Sunny  H:30 L:20".
        conditionView.setText(TextUtils.isEmpty(data.getHigh()) ? data.getCondition()
                : data.getCondition() + "  H:" + data.getHigh() + " L:" + data.getLow());
    }

    @Override
    public void onClick(View v) {
        // The callback is set before the activity starts, so new weather chosen there comes back
        // to this view.
        WidgetWeatherActivity.setWeatherCallback(this);
        WidgetWeatherActivity.start(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reads the stored weather each time the view returns to a window.
        onWeatherUpdated(null);
    }
}
