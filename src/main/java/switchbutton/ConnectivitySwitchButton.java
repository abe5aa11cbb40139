/*
 * Reads and changes Bluetooth through the adapter from BluetoothManager. Any failure to switch,
 * whether no adapter, a SecurityException or enable()/disable() returning false, falls back to
 * opening the Bluetooth settings.
 */
package switchbutton;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jallevia.launcher.R;

/**
 * Bluetooth, through BluetoothAdapter. Where the system refuses apps the switch (Android 13 and
 * later) or the permission is missing, the Bluetooth settings open.
 */
public class ConnectivitySwitchButton extends SwitchButton {

    public ConnectivitySwitchButton(Context context) {
        super(context);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bm = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager yields a null adapter, which isOn() reports as off and setOn() treats
        // as a failure.
        return bm != null ? bm.getAdapter() : null;
    }

    @Override
    protected boolean isOn() {
        try {
            BluetoothAdapter adapter = adapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void setOn(boolean on) {
        boolean done = false;
        try {
            BluetoothAdapter adapter = adapter();
            if (adapter != null) {
                // enable() and disable() report whether the request was accepted, not that the
                // radio has already changed, so isOn() may still show the old state right after.
                done = on ? adapter.enable() : adapter.disable();
            }
        } catch (SecurityException e) {
            done = false;
        }
        // A null adapter, a refused request and a SecurityException all end here.
        if (!done) {
            startActivitySafely(getSettingsIntent());
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_bluetooth;
    }
}
