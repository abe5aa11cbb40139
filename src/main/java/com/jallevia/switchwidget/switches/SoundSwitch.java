package com.jallevia.switchwidget.switches;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.jallevia.launcher.R;

/**
 * The vibrate switch: turns the ringer between sound and vibrate, and shows the mode on its icon.
 */
public class SoundSwitch {
    private final AudioManager audioManager;
    private ImageView view;

    public SoundSwitch(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The icon that shows the mode; it is brought up to date at once. */
    public void attachView(ImageView view) {
        this.view = view;
        updateView();
    }

    public boolean isVibrate() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /** Sound to vibrate, vibrate or silent to sound. */
    public void toggle() {
        try {
            // Silent is not vibrate, so a tap from silent goes to normal.
            audioManager.setRingerMode(isVibrate() ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        } catch (SecurityException e) {
            // Leaving do-not-disturb needs the notification policy access the user did not give.
        }
        // Runs even after a refused change, so the icon shows the actual mode.
        updateView();
    }

    private void updateView() {
        if (view != null) {
            // Normal and silent both show the off icon.
            view.setImageResource(isVibrate() ? R.drawable.switch_vibrate_on : R.drawable.switch_ringer_off_vibrate_off);
        }
    }
}
