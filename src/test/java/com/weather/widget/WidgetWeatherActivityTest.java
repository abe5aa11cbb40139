/*
 * Runs WidgetWeatherActivity searches against the local WeatherStubServer and checks both
 * outcomes. A known city delivers converted data to the registered callback, shows it, and saves
 * it along with the raw result that WeatherService.parseWeatherData reads. An unknown city
 * delivers nothing, shows a 404 message and saves nothing. searchCity builds one activity per
 * search and polls for the callback.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jallevia.launcher.R;
import com.weather.widget.stub.WeatherStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {
    private WeatherStubServer server;
    /**
     * Set only by the callback registered in searchCity; JUnit makes a new instance per test, so
     * it starts null and stays null when nothing is delivered.
     */
    private WeatherService.WeatherData delivered;

    @Before
    public void startServer() throws Exception {
        server = WeatherStubServer.start(new File(WeatherStubServer.DATA_FILE));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Types the city, picks the unit button and registers the callback before clicking search, so
     * even a fast result is caught, then waits up to about five seconds.
     */
    private WidgetWeatherActivity searchCity(String city, int unitButton) throws Exception {
        ActivityController<WidgetWeatherActivity> controller = Robolectric.buildActivity(WidgetWeatherActivity.class).setup();
        WidgetWeatherActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.weather_city_input)).setText(city);
        ((RadioGroup) activity.findViewById(R.id.weather_unit_group)).check(unitButton);
        WidgetWeatherActivity.setWeatherCallback(data -> delivered = data);
        activity.findViewById(R.id.weather_search).performClick();
        // The fetch runs on a background thread; its result is posted to the main looper.
        for (int i = 0; i < 100 && delivered == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns even when nothing came back; callers check delivered themselves.
        return activity;
    }

    @Test
    public void showsAndSavesTheServersWeatherForACityInTheChosenUnit() throws Exception {
        WidgetWeatherActivity activity = searchCity("berlin", R.id.weather_unit_f);

        assertNotNull("the weather reached the widget", delivered);
        assertEquals("Berlin", delivered.getCityName());
        // The server keeps 21 °C; the report is asked in Celsius and shown in Fahrenheit.
        assertEquals("70\u00b0F", delivered.getTemperature());
        assertEquals("73\u00b0F", delivered.getHigh());
        assertEquals("57\u00b0F", delivered.getLow());
        // The result text on the screen shows the same converted temperature that was delivered.
        assertTrue(((TextView) activity.findViewById(R.id.weather_result)).getText().toString().contains("70\u00b0F"));

        Application app = RuntimeEnvironment.getApplication();
        WeatherService.WeatherData saved = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(app), null);
        assertEquals("70\u00b0F", saved.getTemperature());
        // The sidebar re-reads the saved report and converts it itself.
        WeatherData report = WeatherService.parseWeatherData(WidgetWeatherActivity.getWeatherResult(WidgetWeatherActivity.getWeatherPrefs(app)));
        // The stored raw result keeps the server's bare number with no unit sign, unlike the
        // converted strings above, and holds seven forecasts.
        assertEquals("21", report.getCondition().temp);
        assertEquals(7, report.getForecasts().size());
    }

    @Test
    public void aCityTheServerDoesNotKnowLeavesTheSavedWeather() throws Exception {
        WidgetWeatherActivity activity = searchCity("atlantis", R.id.weather_unit_c);
        // For an unknown city the callback never fires, so searchCity's loop runs its full five
        // seconds; this loop then waits for the result text to become non-empty instead.
        for (int i = 0; i < 100 && ((TextView) activity.findViewById(R.id.weather_result)).getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, delivered);
        assertTrue(((TextView) activity.findViewById(R.id.weather_result)).getText().toString().contains("404"));
        Application app = RuntimeEnvironment.getApplication();
        // A null load shows the failed search saved nothing, so no report is stored.
        assertEquals(null, WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getWeatherPrefs(app), null));
    }
}
