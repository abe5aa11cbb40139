/*
 * One-shot service connection for the control center service. Once bound, it starts the service in
 * the foreground from the launcher's controlCenterService field. If the binder is a
 * ControlCenterBinder it also asks the service to refresh, and then it unbinds itself.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class Launcher$5$3 implements ServiceConnection {
    final Launcher$5 outer;

    Launcher$5$3(final Launcher$5 outer) {
        this.outer = outer;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        if (binder instanceof ControlCenterService.ControlCenterBinder) {
            // Starting the service before unbindService keeps it running, since a service that is
            // only bound stops once its last client unbinds.
            this.outer.launcher.startForegroundService(this.outer.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder)binder).refresh();
        }
        else {
            this.outer.launcher.startForegroundService(this.outer.launcher.controlCenterService);
        }
        // Unbinding inside the callback means each bind produces at most one connect callback
        // here.
        this.outer.launcher.unbindService(this);
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
