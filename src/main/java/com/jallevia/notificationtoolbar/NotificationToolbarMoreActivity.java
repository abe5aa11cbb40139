/*
 * Lets the user pick one launchable app for each of the five toolbar slots and switch the toolbar
 * on or off. onCreate lists the installed launcher apps sorted by label and reads the saved
 * package list into selectedTools. It builds one single-choice list per slot, each on its own tab
 * page. Tapping a row stores that package for the slot and redraws the slot's tab with the app's
 * title and icon. The switch, save and close listeners each receive this activity, so they work on
 * the same selectedTools map.
 */
package com.jallevia.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Chooses the five apps of the notification toolbar, one tab per slot with the installed apps on
 * its page, and switches the toolbar on or off. Saving stores the packages as "a;b;c;d;e;".
 */
public class NotificationToolbarMoreActivity extends Activity {
    /** Broadcast when the toolbar was switched on or off here. */
    public static final String ACTION_NOTIFICATION_TOOLBAR_CHANGED = "com.model.x.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED";
    /**
     * Same action string under a second name.
     */
    public static final String NOTIFICATION_TOOLBAR_ACTION = ACTION_NOTIFICATION_TOOLBAR_CHANGED;
    public static final String KEY_FIRST_TOOL = "first_tool";
    public static final String KEY_SECOND_TOOL = "second_tool";
    public static final String KEY_THIRD_TOOL = "third_tool";
    public static final String KEY_FOURTH_TOOL = "fourth_tool";
    public static final String KEY_FIFTH_TOOL = "fifth_tool";
    /**
     * KEYS and LIST_IDS are parallel: index i is slot i in both, and in selectedTools and the tab
     * container.
     */
    static final String[] KEYS = {KEY_FIRST_TOOL, KEY_SECOND_TOOL, KEY_THIRD_TOOL, KEY_FOURTH_TOOL, KEY_FIFTH_TOOL};
    static final int[] LIST_IDS = {R.id.toolbar_more_list1, R.id.toolbar_more_list2, R.id.toolbar_more_list3,
            R.id.toolbar_more_list4, R.id.toolbar_more_list5};

    /**
     * Set to this activity in onCreate.
     */
    Context context;
    /** Package chosen for each slot key. */
    final HashMap<String, String> selectedTools = new HashMap<>();
    /**
     * Sorted by display name in onCreate; list positions, indexOf and appInfo all index into this
     * one order.
     */
    List<ResolveInfo> apps;
    ViewGroup tabContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.notification_toolbar_more);
        final PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps = pm.queryIntentActivities(main, 0);
        // Sorting before any adapter is built keeps a row position equal to its index in apps,
        // which the click listener relies on.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        // String.split drops trailing empty strings, so "a;b;;d;" gives four parts; slot 3 is
        // empty and slot 5 is past the end, and both become null below.
        String[] saved = SettingData.getNotificationToolbarMore(this).split(";");
        for (int i = 0; i < KEYS.length; i++) {
            // A null value marks a slot with no chosen app.
            selectedTools.put(KEYS[i], i < saved.length && !saved[i].isEmpty() ? saved[i] : null);
        }

        CompoundButton toolbarSwitch = (CompoundButton) findViewById(R.id.toolbar_more_switch);
        toolbarSwitch.setChecked(SettingData.getCommonEnableNotificationToolbar(this));
        toolbarSwitch.setOnCheckedChangeListener(new ToolbarSwitchListener(this));
        findViewById(R.id.toolbar_more_save).setOnClickListener(new SaveSettingsClickListener(this));
        findViewById(R.id.toolbar_more_close).setOnClickListener(new CloseClickListener(this));

        tabContainer = (ViewGroup) findViewById(R.id.toolbar_more_tabs);
        NotificationTabs tabs = new NotificationTabs(this, tabContainer, (ViewPager) findViewById(R.id.toolbar_more_pager));
        for (int i = 0; i < KEYS.length; i++) {
            final int slot = i;
            // A slot with no app, or with an app no longer installed, gets -1 from indexOf and so
            // 0 here.
            int selection = Math.max(0, indexOf(selectedTools.get(KEYS[i])));
            ListView list = (ListView) findViewById(LIST_IDS[i]);
            // ArrayAdapter would show each item's toString; getView replaces that with the app's
            // label.
            list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_single_choice, apps) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setText(getItem(position).loadLabel(pm));
                    return view;
                }
            });
            list.setItemChecked(indexOf(selectedTools.get(KEYS[i])), true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tab redrawn is the container's child at the slot index, so tab i must be
                    // child i of tabContainer.
                    selectedTools.put(KEYS[slot], apps.get(position).activityInfo.packageName);
                    showTab(tabContainer.getChildAt(slot), appInfo(selectedTools.get(KEYS[slot])));
                }
            });
            // The tab gets null AppInfo when the slot has no installed app.
            tabs.addTab(appInfo(selectedTools.get(KEYS[i])), LIST_IDS[i], selection);
        }
        tabs.restoreSelection();
    }

    private int indexOf(String packageName) {
        // A null package name skips the loop and gives -1.
        for (int i = 0; packageName != null && i < apps.size(); i++) {
            if (packageName.equals(apps.get(i).activityInfo.packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** Title and icon of an installed app, or null. */
    AppInfo appInfo(String packageName) {
        // Null when the package is null or not among the launcher apps.
        int index = indexOf(packageName);
        if (index < 0) {
            return null;
        }
        ResolveInfo info = apps.get(index);
        AppInfo appInfo = new AppInfo();
        appInfo.title = info.loadLabel(getPackageManager());
        appInfo.iconBitmap = toBitmap(info.loadIcon(getPackageManager()));
        return appInfo;
    }

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is painted onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which becomes a 1x1 bitmap, because
        // createBitmap needs positive sizes.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would paint nothing onto the canvas.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    static void showTab(View tab, AppInfo appInfo) {
        // A missing tab or app leaves the tab's text and icon as they were.
        if (tab != null && appInfo != null) {
            ((TextView) tab.findViewById(R.id.tab_text)).setText(appInfo.title);
            ((ImageView) tab.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
        }
    }
}
