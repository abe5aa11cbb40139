package com.jallevia.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.jallevia.launcher.R;

/**
 * Chooses the look of the small analog clock: dark or light dial, with or without the second
 * hand, shown on a preview. Saving sends {@link ClockAppResolver#ACTION_CLOCK_VIEW_UPDATE}: the
 * workspace then adds the clock waiting to be placed, and the clocks on screen redraw.
 */
public class ClockSettingActivity extends Activity implements View.OnClickListener {

    /** Mode of a clock being added. */
    public static final int MODE_ADD = 101;
    /** Mode of a clock on the screen being changed. */
    public static final int MODE_EDIT = 102;

    private ClockAppResolver preview;
    private RadioGroup styleGroup;
    private CheckBox secondsBox;
    private boolean fromWidgetList;

    /**
     * @param newWidget      whether the clock is still to be placed
     * @param fromWidgetList whether it was picked from the widget list (otherwise it was dropped
     *                       on a cell, where it is then placed)
     */
    public static void start(Context context, int mode, boolean newWidget, boolean fromWidgetList) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("new_widget", newWidget);
        intent.putExtra("from_widget_list", fromWidgetList);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // needed there; without it the start fails from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        // Saving sends this flag inverted: a clock not picked from the widget list counts as
        // dropped on a cell. A missing extra counts as dropped.
        fromWidgetList = getIntent().getBooleanExtra("from_widget_list", false);
        preview = new ClockAppResolver(this);
        ((FrameLayout) findViewById(R.id.clock_setting_preview)).addView(preview);
        styleGroup = (RadioGroup) findViewById(R.id.clock_setting_style);
        secondsBox = (CheckBox) findViewById(R.id.clock_setting_seconds);
        // The controls start from the preview's current look, so an edit begins where the clock
        // already is.
        styleGroup.check(preview.isDark() ? R.id.clock_setting_dark : R.id.clock_setting_light);
        // The seconds box is checked only when the preview reports a second rotation of zero or
        // more.
        secondsBox.setChecked(preview.getSecondRotation() >= 0);
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updatePreview();
            }
        });
        // The check box is handled in onClick, not by a change listener, so onClick has to tell it
        // apart from the two buttons by id.
        secondsBox.setOnClickListener(this);
        findViewById(R.id.clock_setting_ok).setOnClickListener(this);
        findViewById(R.id.clock_setting_cancel).setOnClickListener(this);
    }

    final void updatePreview() {
        preview.setStyle(styleGroup.getCheckedRadioButtonId() == R.id.clock_setting_dark, secondsBox.isChecked());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clock_setting_seconds) {
            updatePreview();
            return;
        }
        if (id == R.id.clock_setting_ok) {
            // apply() updates the in-memory preferences at once, so whatever reads them after the
            // broadcast already sees the new style.
            ClockAppResolver.getPrefs(this).edit()
                    .putBoolean(ClockAppResolver.KEY_DARK, styleGroup.getCheckedRadioButtonId() == R.id.clock_setting_dark)
                    .putBoolean(ClockAppResolver.KEY_SHOW_SECONDS, secondsBox.isChecked())
                    .apply();
            Intent intent = new Intent(ClockAppResolver.ACTION_CLOCK_VIEW_UPDATE);
            intent.putExtra("extra_is_drop_widget", !fromWidgetList);
            sendBroadcast(intent);
        }
        // Cancel and OK both close the screen. Only OK saves and broadcasts.
        finish();
    }
}
