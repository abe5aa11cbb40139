/*
 * Runnable that reports the process end to the Umeng analytics agent and then kills its own
 * process via Process.killProcess.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$150 implements Runnable {
    final Launcher launcher;

    Launcher$150(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        // The analytics call has to come first, because nothing after killProcess runs.
        MobclickAgent.onKillProcess(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
