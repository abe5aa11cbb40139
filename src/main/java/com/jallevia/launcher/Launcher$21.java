/*
 * Runnable that reports the process end to the Umeng analytics agent with the application context
 * and then kills the current process. The kill has to come last.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$21 implements Runnable {
    final Launcher launcher;

    Launcher$21(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        MobclickAgent.onKillProcess(this.launcher.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
