/*
 * Drives the Wi-Fi switch through WifiManager: isOn asks whether Wi-Fi is enabled, and setOn asks
 * for the change and falls back to the system Wi-Fi panel when that fails. Unlike the other
 * switches, the icon follows the state along with the background.
 */
package switchbutton;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.jallevia.launcher.R;

/**
 * Wi-Fi, through WifiManager. Where the system refuses apps the switch (Android 10 and later), the
 * system's Wi-Fi panel opens.
 */
public class WirelessSwitchButton extends SwitchButton {

    public WirelessSwitchButton(Context context) {
        super(context);
    }

    private WifiManager wifiManager() {
        // The service is looked up on the application context; the result may be null, and both
        // callers check it.
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected boolean isOn() {
        WifiManager wm = wifiManager();
        // No manager reads as off.
        return wm != null && wm.isWifiEnabled();
    }

    @Override
    protected void setOn(boolean on) {
        WifiManager wm = wifiManager();
        // A missing manager or a false return from setWifiEnabled both open the panel, where the
        // user switches Wi-Fi; the state stays as it was for the refresh that follows.
        if (wm == null || !wm.setWifiEnabled(on)) {
            startActivitySafely(new Intent(Settings.Panel.ACTION_WIFI));
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    @Override
    protected int getIconResource() {
        // Chosen by the current state, so each refresh redraws the icon as well as the background.
        return isOn() ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off;
    }
}
