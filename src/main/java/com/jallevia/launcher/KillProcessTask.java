/*
 * Ends the app's own process after about a second, reporting the kill to the analytics agent
 * first.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class KillProcessTask implements Runnable{
final CancelClassifyTask cancelClassifyTask;

    KillProcessTask(CancelClassifyTask cancelClassifyTask) {
        this.cancelClassifyTask = cancelClassifyTask;
}
@Override
public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MobclickAgent.onKillProcess(cancelClassifyTask.launcher);
        Process.killProcess(Process.myPid());
    }
}
