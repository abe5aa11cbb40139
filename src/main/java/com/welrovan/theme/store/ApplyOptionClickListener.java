/*
 * Turns a choice in a dialog list into an ApplyWallpaperTask with a mode number, and starts that
 * task.
 */
package com.welrovan.theme.store;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ApplyOptionClickListener implements
		DialogInterface.OnClickListener {
	final WallpaperSetActivity activity;

	ApplyOptionClickListener(WallpaperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface,
			int which) {
		WallpaperSetActivity.ApplyWallpaperTask wallpaperTask;
		// Maps the chosen index to a task mode: 0 gives 1 and 1 gives 2. Any other index gives 3,
		// including the negative DialogInterface button constants.
		switch (which) {
		default:
			wallpaperTask = this.activity.new ApplyWallpaperTask(this.activity, 3);
			break;
		case 0:
			wallpaperTask = this.activity.new ApplyWallpaperTask(this.activity, 1);
			break;
		case 1:
			wallpaperTask = this.activity.new ApplyWallpaperTask(this.activity, 2);
			break;
		}
		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		wallpaperTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}
