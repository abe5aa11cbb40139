/*
 * Reads the global airplane-mode flag as the switch's state. Because setOn ignores the value it is
 * given, a tap and a long press both open the same airplane-mode settings screen.
 */
package switchbutton;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jallevia.launcher.R;

/**
 * Airplane mode. Apps may only read it, so a tap opens the system switch for it.
 */
public class SettingsSwitchButton extends SwitchButton {

    public SettingsSwitchButton(Context context) {
        super(context);
    }

    @Override
    protected boolean isOn() {
        // Any nonzero value counts as on, and an absent setting reads as 0, which is off.
        return Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected void setOn(boolean on) {
        // SwitchButton.onToggle calls refresh as soon as this returns, before the user can act on
        // the opened screen, so the old state is redrawn.
        startActivitySafely(getSettingsIntent());
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.panel_switch_airplane;
    }
}
