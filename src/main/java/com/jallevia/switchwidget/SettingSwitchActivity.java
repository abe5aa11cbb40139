/*
 * Shows one checkbox per known switch, ticked when the widget's saved list contains that key.
 * Every tick or untick rewrites the whole list from the box states, in ALL_SWITCHES order. It then
 * broadcasts ACTION_SWITCHES_CHANGED with the same widget id, so the matching SwitchWidgetView
 * rebuilds.
 */
package com.jallevia.switchwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jallevia.launcher.R;

import java.util.ArrayList;

/**
 * Chooses the switches a switch widget shows (extra "WidgetId"). Each change is saved at once
 * and the widget is told to rebuild.
 */
public class SettingSwitchActivity extends Activity {

    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra this is -1, and the list is read and saved under "switches_-1".
        widgetId = getIntent().getIntExtra("WidgetId", -1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        setContentView(list);
        setTitle(R.string.switch_widget);

        ArrayList<String> chosen = new ArrayList<String>();
        for (String key : SwitchWidgetView.getSwitches(this, widgetId)) {
            chosen.add(key);
        }
        // Labels pair with ALL_SWITCHES by index, so a new switch key needs a label at the same
        // position, or labels[i] throws.
        int[] labels = {R.string.switch_name_wifi, R.string.switch_name_vibrate, R.string.switch_name_brightness};
        final ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();
        for (int i = 0; i < SwitchWidgetView.ALL_SWITCHES.length; i++) {
            CheckBox box = new CheckBox(this);
            box.setText(labels[i]);
            box.setChecked(chosen.contains(SwitchWidgetView.ALL_SWITCHES[i]));
            // Set after setChecked, so the initial ticks do not trigger a save. The listener reads
            // boxes, which is filled before any click can happen.
            box.setOnCheckedChangeListener((button, checked) -> save(boxes));
            boxes.add(box);
            list.addView(box);
        }
    }

    /**
     * With wifi and brightness ticked, this saves "wifi,brightness". With nothing ticked it saves
     * "", which getSwitches reads as no switches, unlike a missing key, which means all switches.
     */
    final void save(ArrayList<CheckBox> boxes) {
        ArrayList<String> keys = new ArrayList<String>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                keys.add(SwitchWidgetView.ALL_SWITCHES[i]);
            }
        }
        SwitchWidgetView.prefs(this).edit().putString("switches_" + widgetId, TextUtils.join(",", keys)).apply();
        sendBroadcast(new Intent(SwitchWidgetView.ACTION_SWITCHES_CHANGED).putExtra("WidgetId", widgetId));
    }
}
