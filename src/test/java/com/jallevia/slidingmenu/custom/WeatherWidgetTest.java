/*
 * Drives the weather flow across two screens against a local WeatherStubServer.
 * WidgetWeatherActivity takes a city and a unit, fetches the report and stores the result in its
 * preferences. A Launcher whose sidebar list holds only the weather card then shows that stored
 * report. A second search in Celsius, made after granting fine location, must make the same card
 * refresh without being rebuilt. Every wait polls with sleeps and idles the main looper between
 * them so the posted results can run.
 */
package com.jallevia.slidingmenu.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.midelor.prefs.PrefsManager;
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

/** The sidebar's weather card shows what the weather server sent for the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    /**
     * A fresh stub server is started from WeatherStubServer.DATA_FILE before each test and stopped
     * after it, so none outlives its test.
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
    public void showsTheServersWeatherForTheCityInTheChosenUnit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The city and unit are chosen on the weather screen, which fetches the report.
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText("oslo");
        ((RadioGroup) screen.findViewById(R.id.weather_unit_group)).check(R.id.weather_unit_f);
        screen.findViewById(R.id.weather_search).performClick();
        // Polls up to 100 times at 50 ms, about five seconds, until a stored result exists; if
        // none arrives the loop just ends and the text assertions fail.
        for (int i = 0; i < 100 && WidgetWeatherActivity.getWeatherResult(WidgetWeatherActivity.getWeatherPrefs(app)) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The sidebar with the weather card of the classic style.
        PrefsManager.getInstance(app).setString("sidebar_pref_name", "sidebar_list_cfg", "weather;");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The sidebar is the menu over the home screen; its scroll view holds one list of cards.
        SidebarLayoutCustom sidebar = (SidebarLayoutCustom) launcher.getSlidingMenu().getChildAt(1);
        ViewGroup cards = (ViewGroup) sidebar.getChildAt(0);
        WeatherWidget widget = null;
        // Scans every card instead of using a fixed index; if several weather cards were present,
        // the last one found would be used.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View child = cards.getChildAt(i);
            if (child instanceof WeatherWidget) {
                widget = (WeatherWidget) child;
            }
        }
        assertNotNull("the sidebar holds the weather card", widget);
        // Idles once more so work the card posted during launcher setup has run before its text
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Oslo", ((TextView) widget.findViewById(R.id.city_name)).getText().toString());
        // The current temperature carries the unit letter while the range shows bare degrees; the
        // Celsius wait below relies on that difference.
        assertEquals("23\u00b0F", ((TextView) widget.findViewById(R.id.current_temperature)).getText().toString());
        // The server has -8 / -3 °C for Oslo's first hour: 18 / 27 °F.
        assertEquals("18\u00b0 / 27\u00b0", ((TextView) widget.findViewById(R.id.temperature_range)).getText().toString());
        assertEquals("Snow", ((TextView) widget.findViewById(R.id.weather_state)).getText().toString());

        // Celsius chosen on the weather screen (opened from a home widget): the card fetches again by itself.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.weather_unit_group)).check(R.id.weather_unit_c);
        screen.findViewById(R.id.weather_search).performClick();
        TextView temperature = widget.findViewById(R.id.current_temperature);
        TextView range = widget.findViewById(R.id.temperature_range);
        // Waits until both the temperature ends in "C" and the range starts with "-8", so it stops
        // only when both views were rewritten from the new report, not after one of them changed.
        for (int i = 0; i < 100 && !(temperature.getText().toString().endsWith("C") && range.getText().toString().startsWith("-8")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("-5\u00b0C", temperature.getText().toString());
        // The range now shows the server's Celsius figures as they are, with no conversion.
        assertEquals("-8\u00b0 / -3\u00b0", range.getText().toString());
    }
}
