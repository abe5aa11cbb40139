package com.jallevia.slidingmenu;

import android.app.Activity;
import android.view.View;

import com.jallevia.slidingmenu.custom.AnalogClockWidget;
import com.jallevia.slidingmenu.custom.CalendarWidget;
import com.jallevia.slidingmenu.custom.DefaultLauncherWidget;
import com.jallevia.slidingmenu.custom.SuggestionsWidget;
import com.jallevia.slidingmenu.custom.ThemeWallpaperSuggestionsWidget;
import com.jallevia.slidingmenu.custom.WallpaperSuggestionWidget;
import com.jallevia.slidingmenu.custom.WeatherWidget;
import com.jallevia.slidingmenu.custom.WeatherWidget2;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.jallevia.slidingmenu.lib.SlidingMenu;

/**
 * Base of the launcher activity: the content it sets is put under a {@link SlidingMenu} whose
 * menu is the sidebar.
 */
public class BaseActivity extends Activity {

    /** Whether this build has the sidebar. */
    public static boolean isSideBar = true;

    private SlidingMenu slidingMenu;
    private SidebarLayoutCustom sidebar;

    /**
     * Only setContentView(View) is wrapped; setContentView(int) would bypass the sliding menu.
     */
    @Override
    public void setContentView(View view) {
        // Without the sidebar the view goes in directly, and slidingMenu and sidebar stay null.
        if (!isSideBar) {
            super.setContentView(view);
            return;
        }
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(view);
        // The sidebar builds each widget from its saved key through createSidebarWidget.
        sidebar = new SidebarLayoutCustom(this, this::createSidebarWidget);
        slidingMenu.setMenu(sidebar);
        super.setContentView(slidingMenu);
    }

    /** The sidebar widget of a key of the saved list, or null for a key this build does not know. */
    final View createSidebarWidget(String key) {
        // Keys must match exactly. A null key throws NullPointerException in a string switch.
        switch (key) {
            case "default_launcher":
                return new DefaultLauncherWidget(this);
            case "weather":
                return new WeatherWidget(this);
            case "weather_os14":
                return new WeatherWidget2(this);
            case "recent":
                return new SuggestionsWidget(this);
            case "calendar":
                return new CalendarWidget(this);
            case "clock":
                return new AnalogClockWidget(this);
            case "theme":
                return new ThemeWallpaperSuggestionsWidget(this);
            case "wallpaper":
                return new WallpaperSuggestionWidget(this);
            default:
                return null;
        }
    }

    /** The sidebar holder; null before the content is set or without the sidebar. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screen marks the list changed; it is rebuilt when the launcher comes back.
        if (sidebar != null) {
            sidebar.reloadIfNeeded();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open sidebar first; only the next Back reaches the activity.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent(true);
            return;
        }
        super.onBackPressed();
    }
}
