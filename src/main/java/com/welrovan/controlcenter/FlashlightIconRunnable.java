/*
 * Picks the flashlight icon by briefly opening the camera and reading its flash mode, storing the
 * drawable in slot 0 of the given array for a later step to apply.
 */
package com.welrovan.controlcenter;

import com.jallevia.launcher.R;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;

final class FlashlightIconRunnable implements Runnable {
    final Drawable[] drawables;
    final ControlCenterPanel panel;

    FlashlightIconRunnable(final ControlCenterPanel panel, final Drawable[] drawables) {
        this.panel = panel;
        this.drawables = drawables;
    }

    @Override
    public final void run() {
        try {
            this.panel.flashCamera = Camera.open();
            // Only the exact mode "off" picks the off icon; any other mode shows the on icon.
            if ("off".equals(this.panel.flashCamera.getParameters().getFlashMode())) {
                this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.flashlight_off);
            }
            else {
                this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.flashlight_on);
            }
            // Released at once, since an opened camera stays unavailable to other users until
            // released.
            this.panel.flashCamera.release();
            this.panel.flashCamera = null;
        }
        catch (Exception ex) {
            // Any failure while opening or querying the camera falls back to the off icon.
            this.drawables[0] = this.panel.getResources().getDrawable(R.drawable.flashlight_off);
        }
    }
}
