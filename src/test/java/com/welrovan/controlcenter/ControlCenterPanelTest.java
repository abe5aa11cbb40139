/*
 * Checks that ControlCenterPanel's controls write through to platform services under Robolectric.
 * The policy toggle sets the ringer mode and later restores the system volume, and the brightness
 * controls write Settings.System. The volume bar sets the music stream, the first switch flips
 * Wi-Fi, and the flashlight turns on the torch of a camera that reports a flash. setUp grants
 * notification policy access and starts from normal ringer mode with system volume 4, then builds
 * a fresh panel.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.jallevia.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AudioManager audio;
    private ControlCenterPanel panel;

    @Before
    public void setUp() {
        // Access is granted here; the last test withdraws it after the panel exists, which shows
        // the check happens when the toggle changes, not when the panel is built.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Volume 4 is the value leavingSilentModeRestoresTheSavedVolume expects back; the flag 0
        // asks for no volume UI.
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 4, 0);
        panel = new ControlCenterPanel(app, false);
    }

    @Test
    public void togglesChangeThePlatformStateTheyName() {
        panel.notificationPolicyToggle.setChecked(true);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        panel.autoBrightnessToggle.setChecked(true);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));

        panel.formatTimeView.setProgress(40);
        // 102 matches 40 × 255 / 100 in integer arithmetic on the 0 to 255 brightness scale, and
        // the brightness bar is moved to 40 as well.
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(40, panel.brightnessControl.getProgress());

        panel.volumeControl.setProgress(100);
        // Compares against getStreamMaxVolume rather than a fixed number, so progress 100 must map
        // to whatever the stream's maximum is.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiBefore = wifi.isWifiEnabled();
        LinearLayout switches = (LinearLayout) panel.findViewById(R.id.control_center_switches);
        switches.getChildAt(0).performClick();
        // Compared with the state before the click, so the check holds whichever way Wi-Fi
        // started.
        assertNotEquals(wifiBefore, wifi.isWifiEnabled());

        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics withFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(withFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" is registered with FLASH_INFO_AVAILABLE before the click, giving the
        // flashlight button a camera whose torch it can turn on.
        shadowOf(cameras).addCamera("0", withFlash);
        panel.findViewById(R.id.control_center_flashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void leavingSilentModeRestoresTheSavedVolume() {
        panel.notificationPolicyToggle.setChecked(true);
        // 0 is the value of RINGER_MODE_SILENT.
        assertEquals(0, audio.getRingerMode());
        panel.notificationPolicyToggle.setChecked(false);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void silentModeWithoutPolicyAccessStaysOffAndAsksForAccess() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(false);
        panel.notificationPolicyToggle.setChecked(true);
        // Without access the toggle falls back to unchecked and the ringer stays normal; instead
        // the panel opens the policy access settings, seen as the next started activity.
        assertFalse(panel.notificationPolicyToggle.isChecked());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
