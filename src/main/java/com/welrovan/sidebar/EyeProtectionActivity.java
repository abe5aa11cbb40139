/*
 * Builds a settings screen in code with a switch and a 0-100 strength bar, both filled from
 * EyeProtectionUtils. Toggling the switch stores the setting, shows or hides the filter windows of
 * EyeViewManager and EyeViewToast, and broadcasts ACTION_EYE_PROTECTION_MODE limited to the app's
 * own package. Moving the bar stores the strength and refreshes whichever filter window is up.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;

/**
 * Switches the eye protection filter on or off and sets its strength. Turning it on without the
 * overlay permission opens the permission screen first.
 */
public class EyeProtectionActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {
    Switch onSwitch;
    SeekBar levelBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.panel_eye_protection);
        // 16 dp in pixels; at a density of 2.0 this is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        onSwitch = new Switch(this);
        onSwitch.setText(R.string.panel_eye_protection);
        root.addView(onSwitch);
        TextView levelLabel = new TextView(this);
        levelLabel.setText(R.string.panel_eye_protection_level);
        levelLabel.setPadding(0, pad, 0, 0);
        root.addView(levelLabel);
        levelBar = new SeekBar(this);
        levelBar.setMax(100);
        root.addView(levelBar);
        setContentView(root);
        EyeProtectionUtils.init(this);
        onSwitch.setChecked(EyeProtectionUtils.isEyeProtectionOn(this));
        levelBar.setProgress(EyeProtectionUtils.getLevel(this));
        // Listeners are attached only after the stored values are set, so restoring a checked
        // switch does not run onCheckedChanged, which could open the permission screen or send the
        // broadcast.
        onSwitch.setOnCheckedChangeListener(this);
        levelBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // From API 23, drawing over other apps needs a grant from the user. Without it the switch
        // goes back off and the permission screen opens. setChecked(false) calls this method again
        // with false, which stores off, hides both filters and broadcasts before the screen opens.
        if (isChecked && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            buttonView.setChecked(false);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        EyeProtectionUtils.setEyeProtectionOn(this, isChecked);
        if (isChecked) {
            EyeViewManager.getInstance(this).show();
        } else {
            EyeViewManager.getInstance(this).hide();
            // Either filter window may be up, so both are removed.
            EyeViewToast.getInstance(this).hide();
        }
        sendBroadcast(new Intent(EyeProtectionUtils.ACTION_EYE_PROTECTION_MODE).setPackage(getPackageName()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user store a level; progress set by code is ignored.
        if (!fromUser) {
            return;
        }
        // setLevel clamps the value to 0-100 before storing it.
        EyeProtectionUtils.setLevel(this, progress);
        // show() on a filter that is already up only updates its alpha, so moving the bar never
        // opens a filter that is off.
        if (EyeViewManager.getInstance(this).isShowing()) {
            EyeViewManager.getInstance(this).show();
        }
        if (EyeViewToast.getInstance(this).isShowing()) {
            EyeViewToast.getInstance(this).show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
