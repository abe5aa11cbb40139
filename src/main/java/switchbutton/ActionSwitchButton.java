package switchbutton;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.jallevia.launcher.R;

/**
 * The camera shortcut among the switches: it has no on state; a tap (or a long press) opens the
 * camera.
 */
public class ActionSwitchButton extends SwitchButton {

    public ActionSwitchButton(Context context) {
        super(context);
    }

    @Override
    protected boolean isOn() {
        // Always off, so the background never turns on and every tap calls setOn(true).
        return false;
    }

    @Override
    protected void setOn(boolean on) {
        // The requested state is ignored; a tap opens the camera like a long press.
        startActivitySafely(getSettingsIntent());
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.panel_switch_camera;
    }
}
