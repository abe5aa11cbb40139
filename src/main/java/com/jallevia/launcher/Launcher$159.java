/*
 * Runnable that switches to the UI thread, reports the process end to the Umeng analytics agent
 * there, and then kills the current process.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$159 implements Runnable {
    final Launcher launcher;

    Launcher$159(Launcher context) {
        this.launcher = context;
    }

    @Override
    public final void run() {
        // Both steps run on the UI thread no matter which thread calls run().
        this.launcher.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MobclickAgent.onKillProcess(Launcher$159.this.launcher);
                Process.killProcess(Process.myPid());
            }
        });
    }
}
