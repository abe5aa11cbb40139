package com.jallevia.widget;

/**
 * The memory bar during a clean: it runs down from the last saved state to 0, then, once the
 * clean's result is in, up to the new used part. Each step moves 2 percent every 15 ms.
 */
final class ProgressAnimRunnable implements Runnable {
    final CleanerWidgetView.MemoryCleanTask task;

    ProgressAnimRunnable(CleanerWidgetView.MemoryCleanTask memoryCleanTask) {
        this.task = memoryCleanTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (task.widget.progressBar == null) {
            return;
        }
        if (task.startFlag == 0) {
            // The clamp at 0 makes the down phase end exactly at 0. From 100 that is 50 steps,
            // about 750 ms.
            task.progressPercent = Math.max(0, task.progressPercent - 2);
            task.widget.progressBar.setProgress(task.progressPercent);
            if (task.progressPercent == 0) {
                task.startFlag = 1;
            }
        } else {
            // A ratio of -1 means the clean is still running; onPostExecute posts this again.
            if (task.ratio < 0) {
                return;
            }
            int target = Math.round(100f * task.ratio);
            // The min stops the rise exactly at the target, e.g. 73 for a ratio of 0.73.
            task.progressPercent = Math.min(target, task.progressPercent + 2);
            task.widget.progressBar.setProgress(task.progressPercent);
            if (task.progressPercent >= target) {
                // Once the target is reached, nothing more is posted.
                return;
            }
        }
        task.widget.progressBar.postDelayed(this, 15);
    }
}
