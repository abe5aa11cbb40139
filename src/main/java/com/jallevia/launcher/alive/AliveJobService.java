/*
 * Schedules a persisted job that repeats every two hours. When it fires, it reopens the launcher
 * activity if the launcher last stopped more than two hours ago, no music is playing and the app
 * is not in front; otherwise it logs an analytics event. startUploadService replaces any earlier
 * job with the same id before scheduling, and scheduling errors are reported to analytics.
 */
package com.jallevia.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.util.OsUtil;

import java.util.List;

public class AliveJobService extends JobService {

    private static final String TAG = "com.jallevia.launcher.alive.AliveJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // -1 when never recorded, so the elapsed-time test passes on a fresh install.
        long lastStopTimes = preferences.getLong(Launcher.PREF_LAUNCHER_STOP_TIMES, -1);
        // 2 * 60 * 60 * 1000 ms is two hours, matching the job period below.
        if (System.currentTimeMillis() - lastStopTimes > 2 * 60 * 60 * 1000 &&
                audioManager != null && !audioManager.isMusicActive() &&
                !OsUtil.isSelfFrontProcess(this)) {
            Intent intent = new Intent(this.getApplicationContext(), Launcher.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Marks the launch as coming from this job.
            intent.putExtra("extra_jbo_start", true);
            try {
                this.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            EventTracker.onEvent(this, "job_scheduler_wakeup_no_action");
        }
        // false: the work is done synchronously, so the job finishes here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false: a stopped run is not rescheduled; the periodic schedule still applies.
        return false;
    }

    public static void startUploadService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return;

        // Replace any previously scheduled job with the same id
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        for (JobInfo jobInfo : jobs) {
            if (jobInfo.getId() == 1010) {
                scheduler.cancel(1010);
                break;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(context, AliveJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Persisted jobs survive a reboot; this requires the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        builder.setPeriodic(2 * 60 * 60 * 1000);

        JobInfo jobInfo = builder.build();
        try {
            scheduler.schedule(jobInfo);
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
        }
    }
}
