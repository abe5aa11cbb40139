/*
 * Seeds the weather preferences with a Berlin city whose temperature is "--" and with the unit
 * "C". It then inflates the clock layout inside an activity and clicks its update button, so the
 * view fetches from the local WeatherStubServer. The test waits for the temperature text to end in
 * "C", then checks the shown temperature, the city name and the icon resource of the report saved
 * by the refresh.
 */
package com.jallevia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.weather.widget.WeatherService;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.stub.WeatherStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The home weather clock refreshes the saved city from the weather server, in the chosen unit. */
@RunWith(RobolectricTestRunner.class)
public class SamsungWeatherClockViewTest {
    /**
     * Started before and stopped after each test, so each test gets its own stub server.
     */
    private WeatherStubServer server;

    @Before
    public void startServer() throws Exception {
        server = WeatherStubServer.start(new File(WeatherStubServer.DATA_FILE));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRefreshButtonShowsTheServersTemperatureInCelsius() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherService.WeatherData city = new WeatherService.WeatherData();
        city.setCityCode("berlin");
        city.setCityName("Berlin");
        city.setTemperature("--");
        // Saved before inflation so the view has a city code to refresh; the unit is then written
        // in a separate edit.
        WidgetWeatherActivity.saveWeatherData(city, WidgetWeatherActivity.getWeatherPrefs(app).edit());
        // commit() writes synchronously, so the unit is stored before the view reads it.
        WidgetWeatherActivity.getWeatherPrefs(app).edit().putString("unit", "C").commit();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SamsungWeatherClockView view = (SamsungWeatherClockView) LayoutInflater.from(home)
                .inflate(R.layout.layout_samsung_weather_clock, null);
        // Attached to the activity before the click, so the view is in a window when the fetched
        // result comes back.
        home.setContentView(view);
        TextView temperature = view.findViewById(R.id.weather_temperature);
        view.findViewById(R.id.weather_update).performClick();
        // The server answers in Fahrenheit (70 °F); the clock shows it in Celsius.
        for (int i = 0; i < 100 && !temperature.getText().toString().endsWith("C"); i++) {
            // Sleeps and idles the main looper up to 100 times, about five seconds, letting the
            // result posted from the fetch update the text.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("21\u00b0C", temperature.getText().toString());
        assertEquals("Berlin", ((TextView) view.findViewById(R.id.weather_city)).getText().toString());
        // Reading the saved data back shows that the refresh also stored the server's report, not
        // only displayed it.
        assertEquals(R.drawable.weather_icon_cloudy,
                WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(app), null).getIconRes());
    }
}
