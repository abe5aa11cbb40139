/*
 * Service connection that, once bound, starts the control center service as a foreground service
 * and then unbinds itself.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class Launcher$20 implements ServiceConnection {
    final Launcher launcher;

    Launcher$20(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder instanceof ControlCenterService.ControlCenterBinder) {
            // If the binder is a ControlCenterBinder, it is also told to startForeground. Any
            // other binder gets only the start call.
            this.launcher.startForegroundService(this.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) iBinder).startForeground();
        } else {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
        }
        // Unbinding inside the callback makes this a one-shot binding, and onServiceDisconnected
        // does nothing.
        this.launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
