package com.jallevia.launcher;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Follows a wallpaper change: the blurred copy of the wallpaper is built again off the main
 * thread, an open control center (whose blur is now stale) slides away, and the control center
 * service is told to refresh.
 */
final class Launcher$5 extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$5(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The blur is rebuilt on its own thread, so onReceive returns without waiting for it.
        new Thread(new Launcher$5$1(this)).start();
        ControlCenterPanel panel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
        if (panel != null) {
            // The open panel slides out first; Launcher$5$2 gets the end of that animation.
            Animator out = panel.animateOut();
            out.addListener(new Launcher$5$2(this, panel));
            panel.startAnimation(out);
        }
        // The intent is built in onCreate. With BIND_AUTO_CREATE, binding also creates the service
        // when it is not running.
        if (launcher.controlCenterService != null) {
            launcher.bindService(launcher.controlCenterService, new Launcher$5$3(this), Context.BIND_AUTO_CREATE);
        }
        launcher.autoColorModeByWallpaperChange();
    }
}
