/*
 * Maps the system accelerometer-rotation flag onto the switch: isOn reads it, setOn writes 1 or 0
 * when writing is allowed, and a long press opens the display settings. A write shows at once
 * through the refresh that follows it, while the permission branch leaves the old state showing.
 */
package switchbutton;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jallevia.launcher.R;

/**
 * Auto-rotate (Settings.System.ACCELEROMETER_ROTATION). Writing it needs the write-settings
 * permission; without it the permission screen opens.
 */
public class ToggleSwitchButton extends SwitchButton {

    public ToggleSwitchButton(Context context) {
        super(context);
    }

    @Override
    protected boolean isOn() {
        // Only exactly 1 counts as on, and an absent setting reads as 0.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Override
    protected void setOn(boolean on) {
        // Settings.System.canWrite exists only from API 23 on. The || short-circuits, so older
        // releases skip the check and write directly.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(getContext())) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
        } else {
            // The package: URI scopes the write-settings screen to this app. Nothing is written
            // here, so the flag stays as it was until the next tap after the permission is
            // granted.
            startActivitySafely(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getContext().getPackageName())));
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_DISPLAY_SETTINGS);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.panel_switch_rotate;
    }
}
