/*
 * Switches the ringer between silent and restored volume from a toggle. On API 24 and later it
 * first needs notification policy access; without it the toggle is reset, the access settings
 * screen opens, the panel closes and a toast explains why. Turning silent on saves the system
 * stream volume before silencing; turning it off restores that saved volume.
 */
package com.welrovan.controlcenter;

import com.jallevia.launcher.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

final class SilentModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterPanel panel;

    SilentModeToggleListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        final AudioManager audioManager = (AudioManager)this.panel.context.getSystemService(Context.AUDIO_SERVICE);
        final NotificationManager notificationManager = (NotificationManager)this.panel.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 24 the access check is skipped entirely.
        if (Build.VERSION.SDK_INT < 24 || notificationManager.isNotificationPolicyAccessGranted()) {
            if (isChecked) {
                Utils.RingerVolumeHelper.setSilentMode(this.panel.context, isChecked);
                // The volume is saved only when leaving a non-silent
                // mode, so a second enable cannot overwrite it with 0.
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    // The same stream is restored when silent mode is
                    // turned off.
                    Utils.RingerVolumeHelper.saveVolume(this.panel.context, audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    // Ringer vibration is switched off too, so the mode is fully silent.
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                }
                // The hint appears even when the ringer was already silent.
                ControlCenterPanel.showHint(this.panel, R.string.silent_mode_on, true);
            }
            else {
                Utils.RingerVolumeHelper.setSilentMode(this.panel.context, isChecked);
                // Restores the saved level on STREAM_SYSTEM with flags 0, so no volume UI or sound
                // accompanies it.
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, Utils.RingerVolumeHelper.getSavedVolume(this.panel.context), 0);
                ControlCenterPanel.showHint(this.panel, R.string.silent_mode_off, true);
            }
        }
        else {
            // Unchecks notificationPolicyToggle so it does not show silent mode as on.
            this.panel.notificationPolicyToggle.setChecked(false);
            final Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.ActivityLauncher.startActivitySafely(this.panel.context, intent);
            this.panel.dismissPanel();
            Toast.makeText(this.panel.context, R.string.notification_policy_access_required, Toast.LENGTH_LONG).show();
        }
    }
}
