/*
 * Opens the free-style widget settings for widget id 7 with style 1 already chosen. It changes the
 * size, the app count and the name display, then confirms. The checks show that WidgetPrefs keeps
 * these values per widget id and that a FreeStyleWidgetHostView built for id 7 takes its shape
 * from them.
 */
package com.jallevia.widget.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import com.jallevia.launcher.R;
import com.jallevia.widget.freestyle.util.WidgetPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWidgetKeepsItsStyleSettings() {
        Intent intent = new Intent(app, FreeStyleSettingActivity.class)
                .putExtra("appWidgetId", 7)
                .putExtra("widget_style", 1)
                .putExtra(WidgetPrefs.STYLE_CHOSEN_KEY, true);
        FreeStyleSettingActivity activity = Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.widget_size)).setProgress(35);
        ((SeekBar) activity.findViewById(R.id.application_count)).setProgress(1);
        ((ToggleButton) activity.findViewById(R.id.show_applicationname)).setChecked(false);
        activity.findViewById(R.id.ok).performClick();

        // The heart (id 102) with 8 + 2 slots at 65 % size, without names.
        assertEquals(WidgetPrefs.SHAPE_HEART, WidgetPrefs.getShapeId(app, 7));
        // Progress 35 is stored as scale 65 and progress 1 as 10 apps, so the saved values are
        // derived from the bars, not copied from them.
        assertEquals(65, WidgetPrefs.getWidgetScale(app, 7));
        assertEquals(10, WidgetPrefs.getAppCount(app, 7));
        assertFalse(WidgetPrefs.getShowAppName(app, 7));

        // The widget on the home screen is drawn from what was saved.
        FreeStyleWidgetHostView widget = new FreeStyleWidgetHostView(app, 7);
        // A new host view that knows only the id reads the shape and count back from storage.
        assertEquals(WidgetPrefs.SHAPE_HEART, widget.shapeStyle.getShapeType());
        assertEquals(10, widget.shapeStyle.getCount());
    }
}
