/*
 * Cycles screen brightness through automatic mode and three manual levels by writing the system
 * settings. getState maps the current settings to -1 or a level index, toggle advances that state
 * by one, and updateView shows the state on the attached icon. Without write permission, toggle
 * only opens the system screen for granting it and changes nothing.
 */
package com.jallevia.switchwidget.switches;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.jallevia.launcher.R;

/**
 * The brightness switch: steps through automatic, low, middle and full brightness. Changing it
 * needs the "modify system settings" permission; without it a tap opens that permission screen.
 */
public class BrightnessSwitch {
    /** Manual levels after automatic, 0..255. */
    static final int[] LEVELS = {30, 128, 255};
    private final Context context;
    /**
     * Null until attachView; updateView skips drawing while it is null.
     */
    private ImageView view;

    public BrightnessSwitch(Context context) {
        this.context = context;
    }

    public void attachView(ImageView view) {
        this.view = view;
        updateView();
    }

    /** -1 for automatic, else the index of the manual level in use. */
    int getState() {
        // In manual mode the state is the first level at or above the current brightness: 20 gives
        // 0, 100 gives 1 (128), and 200 gives 2.
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                return -1;
            }
            int level = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            for (int i = 0; i < LEVELS.length; i++) {
                if (level <= LEVELS[i]) {
                    return i;
                }
            }
            // Not reached for values up to 255, because the last level is 255; any larger value
            // also maps to the top level.
            return LEVELS.length - 1;
        } catch (Settings.SettingNotFoundException e) {
            // A setting that cannot be read counts as automatic, so the next toggle moves to the
            // low level.
            return -1;
        }
    }

    public void toggle() {
        // Opens the permission screen for this package and returns before any write, so neither
        // the settings nor the icon change.
        if (!Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // The states cycle -1, 0, 1, 2, then back to -1: from state 2, next is 3, which is not
        // below LEVELS.length, so automatic mode is chosen.
        int next = getState() + 1;
        if (next >= LEVELS.length) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            // The mode is switched to manual before the level is written.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, LEVELS[next]);
        }
        updateView();
    }

    private void updateView() {
        if (view == null) {
            return;
        }
        switch (getState()) {
            case -1:
                view.setImageResource(R.drawable.switch_brightness_auto);
                break;
            case 0:
                view.setImageResource(R.drawable.switch_brightness_low);
                break;
            case 1:
                view.setImageResource(R.drawable.switch_brightness_mid);
                break;
            // Covers state 2, the full level.
            default:
                view.setImageResource(R.drawable.switch_brightness_high);
                break;
        }
    }
}
