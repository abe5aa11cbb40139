package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jallevia.slidingmenu.custom.AnalogClockWidget;
import com.jallevia.slidingmenu.custom.CalendarWidget;
import com.jallevia.slidingmenu.custom.DefaultLauncherWidget;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.jallevia.slidingmenu.custom.SidebarEditWidget;
import com.jallevia.slidingmenu.custom.SuggestionsWidget;
import com.jallevia.slidingmenu.custom.ThemeWallpaperSuggestionsWidget;
import com.jallevia.slidingmenu.custom.WallpaperSuggestionWidget;
import com.jallevia.slidingmenu.custom.WeatherWidget;
import com.jallevia.slidingmenu.custom.WeatherWidget2;
import com.midelor.prefs.PrefsManager;

/**
 * The content of the sidebar: the widgets that the sidebar edit screen saved, in its order,
 * under the card asking to be the default launcher (while it is not), and the edit button last.
 */
public class SidebarLayoutCustom extends ScrollView {

    /** Set when the edit screen saved a new list; the next {@link #reloadIfNeeded()} rebuilds. */
    public static boolean needsReload;

    private final LinearLayout list;

    public SidebarLayoutCustom(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad * 3, pad, pad);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reload();
    }

    public void reloadIfNeeded() {
        if (needsReload) {
            reload();
        }
    }

    /** Rebuilds the widgets from the saved list. */
    public void reload() {
        needsReload = false;
        list.removeAllViews();
        Context context = getContext();
        if (!isDefaultLauncher(context)) {
            addWidget(new DefaultLauncherWidget(context));
        }
        String config = PrefsManager.getInstance(context).getSidebarConfig("sidebar_pref_name", "sidebar_list_cfg");
        for (String key : config.split(";")) {
            View widget = createWidget(context, key);
            if (widget != null) {
                addWidget(widget);
            }
        }
        SidebarEditWidget edit = new SidebarEditWidget(context);
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SidebarEditActivity.launch(v.getContext());
            }
        });
        addWidget(edit);
    }

    /** The widget of a key of the saved list, or null for a key this build does not know. */
    static View createWidget(Context context, String key) {
        switch (key) {
            case "weather":
                return new WeatherWidget(context);
            case "weather_os14":
                return new WeatherWidget2(context);
            case "recent":
                return new SuggestionsWidget(context);
            case "calendar":
                return new CalendarWidget(context);
            case "clock":
                return new AnalogClockWidget(context);
            case "theme":
                return new ThemeWallpaperSuggestionsWidget(context);
            case "wallpaper":
                return new WallpaperSuggestionWidget(context);
            default:
                return null;
        }
    }

    private void addWidget(View widget) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) (12 * getResources().getDisplayMetrics().density);
        list.addView(widget, lp);
    }

    /** The number of views in the list, the default-launcher card and edit button included. */
    public int getWidgetCount() {
        return list.getChildCount();
    }

    public View getWidgetAt(int index) {
        return list.getChildAt(index);
    }

    private static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
