package com.jallevia.draggablegridviewpager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The drawer's custom order: the apps in their saved order (new apps at the end). Tap an app to
 * pick it up, then tap the app it should go before; each move is saved at once, as the flattened
 * components joined by ";" under {@link #KEY_CUSTOM_SORT}, and the screen ends with RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    public static final String KEY_CUSTOM_SORT = "pref_drawer_custom_sort";

    private final List<String> mComponents = new ArrayList<>();
    private final List<CharSequence> mLabels = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;
    private int mPicked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load();
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, mLabels);
        list.setAdapter(mAdapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The first tap picks an app and the second drops it before the tapped app. Tapping
            // the picked app again leaves the order unchanged.
            if (mPicked < 0) {
                mPicked = position;
                list.setItemChecked(position, true);
                return;
            }
            move(mPicked, position);
            list.setItemChecked(position, false);
            mPicked = -1;
        });
        setContentView(list);
        // The result is OK as soon as the screen opens, whether or not anything moved, because
        // each move is saved when it is made.
        setResult(RESULT_OK);
    }

    private void load() {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        String saved = SettingData.getPrefs(this).getString(KEY_CUSTOM_SORT, "");
        List<String> order = TextUtils.isEmpty(saved) ? new ArrayList<>() : Arrays.asList(saved.split(";"));
        List<ResolveInfo> sorted = new ArrayList<>(apps);
        // Saved components come first, in their saved order. All unknown ones share one rank, and
        // since the sort is stable they keep the name order from the sort above.
        Collections.sort(sorted, (a, b) -> rank(order, a) - rank(order, b));
        for (ResolveInfo info : sorted) {
            // The same package/class form that is saved and that rank matches against.
            mComponents.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
            mLabels.add(info.loadLabel(pm));
        }
    }

    private static int rank(List<String> order, ResolveInfo info) {
        int i = order.indexOf(info.activityInfo.packageName + "/" + info.activityInfo.name);
        // Half of MAX_VALUE keeps rank(a) - rank(b) in the comparator from overflowing.
        return i < 0 ? Integer.MAX_VALUE / 2 : i;
    }

    /** Puts the app at from just before the app at to, and saves the order. */
    private void move(int from, int to) {
        if (from == to) {
            return;
        }
        String component = mComponents.remove(from);
        CharSequence label = mLabels.remove(from);
        // After the removal, the items past from shift left by one, so a later target is one less.
        // Moving 1 before 4 in [a,b,c,d,e] gives index 3: [a,c,d,b,e].
        int target = from < to ? to - 1 : to;
        mComponents.add(target, component);
        mLabels.add(target, label);
        mAdapter.notifyDataSetChanged();
        // The whole current order is written after every move, not just the moved app.
        SettingData.getPrefs(this).edit().putString(KEY_CUSTOM_SORT, TextUtils.join(";", mComponents)).apply();
    }
}
