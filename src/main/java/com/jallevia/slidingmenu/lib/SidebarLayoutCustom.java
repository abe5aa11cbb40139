package com.jallevia.slidingmenu.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.jallevia.slidingmenu.custom.SidebarEditWidget;
import com.midelor.prefs.PrefsManager;

import java.util.function.Function;

/**
 * The content of the sidebar: the widgets that the sidebar edit screen saved, in its order,
 * under the card asking to be the default launcher (while it is not), and the edit button last.
 * The launcher makes the widgets from their keys (see BaseActivity); "default_launcher" is the
 * key of that card.
 */
public class SidebarLayoutCustom extends ScrollView {

    /** Set when the edit screen saved a new list; the next {@link #reloadIfNeeded()} rebuilds. */
    public static boolean needsReload;

    private final LinearLayout list;
    private final Function<String, View> widgetFactory;

    public SidebarLayoutCustom(Context context, Function<String, View> widgetFactory) {
        super(context);
        this.widgetFactory = widgetFactory;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels; for example, 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // The top padding is three times the side padding, so 36 dp.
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
        // Cleared before rebuilding, so reloadIfNeeded does nothing until the edit screen sets the
        // flag again.
        needsReload = false;
        list.removeAllViews();
        Context context = getContext();
        // The default-launcher card always comes first, and only while this app is not the
        // resolved home app.
        if (!isDefaultLauncher(context)) {
            addWidget(widgetFactory.apply("default_launcher"));
        }
        String config = PrefsManager.getInstance(context).getSidebarConfig("sidebar_pref_name", "sidebar_list_cfg");
        // Keys are separated by ";" and added in saved order. A key for which the factory returns
        // null is left out.
        for (String key : config.split(";")) {
            View widget = widgetFactory.apply(key);
            if (widget != null) {
                addWidget(widget);
            }
        }
        // The edit button is rebuilt each time and always goes last.
        SidebarEditWidget edit = new SidebarEditWidget(context);
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SidebarEditActivity.launch(v.getContext());
            }
        });
        addWidget(edit);
    }

    private void addWidget(View widget) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 12 dp gap sits below every entry, the edit button included.
        lp.bottomMargin = (int) (12 * getResources().getDisplayMetrics().density);
        list.addView(widget, lp);
    }

    private static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With no default home app set, the resolved activity is the system chooser, which belongs
        // to another package. This then also counts as not default.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
