/*
 * Long-press handler that posts a GestureLongClickTask to the decor view's handler, delayed by
 * Launcher.SCALE_ANIMATION_DELAYED.
 */
package com.jallevia.launcher;

import android.view.View;

final class GestureLongClickListener implements View.OnLongClickListener {
	final Launcher     launcher;

	GestureLongClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View view) {
		// 延迟打开系统设置
		GestureLongClickTask task = new GestureLongClickTask(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(task); // 先清空回调，
		launcher.getWindow().getDecorView().getHandler().postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
		// Returning true consumes the long click.
		return true;
	}
}
