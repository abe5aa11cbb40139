/*
 * Lists every app that has a launcher entry, sorted by display name, in a plain ListView that
 * fills the screen. A tap stores the app record and sets the gesture's action through SettingData,
 * sets RESULT_OK and closes the activity. Leaving without a tap writes nothing.
 */
package com.jallevia.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app that a gesture opens: lists the launchable apps by name; the pick sets the
 * gesture (the preference key) to "open an app" and stores the app record
 * "package;flattened component;label" under the key plus "_string", where the settings summary
 * reads it.
 */
public class AppChooserActivity extends Activity {
    /**
     * Intent extra that carries the preference key of the gesture being set.
     */
    static final String EXTRA_KEY = "gesture_key";

    public static void showAppChooserAcivity(Activity activity, String key) {
        activity.startActivity(new Intent(activity, AppChooserActivity.class).putExtra(EXTRA_KEY, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager pm = getPackageManager();
        // Copied into an ArrayList so it can be sorted; the click listener later reads it by
        // position.
        final List<ResolveInfo> apps = new ArrayList<>(pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        // Sorting happens before the labels are built, so apps.get(i) and labels.get(i) always
        // describe the same app.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : apps) {
            labels.add(info.loadLabel(pm));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ResolveInfo info = apps.get(position);
            String key = getIntent().getStringExtra(EXTRA_KEY);
            // Joins the package, the flattened component and the label with FIELD_SEPARATOR. The
            // component part looks like "com.example.mail/com.example.mail.MainActivity".
            String record = info.activityInfo.packageName + GestureActionUtil.FIELD_SEPARATOR
                    + new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString()
                    + GestureActionUtil.FIELD_SEPARATOR + labels.get(position);
            // Stored under the gesture key plus "_string", next to the action that the following
            // line saves under the key itself.
            SettingData.getPrefs(this).edit().putString(key + "_string", record).apply();
            SettingData.setGuestureAction(this, key, String.valueOf(GestureActionUtil.ACTION_OPEN_APP));
            setResult(RESULT_OK);
            finish();
        });
        setContentView(list);
    }
}
