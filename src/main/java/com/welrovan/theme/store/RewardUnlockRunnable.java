/*
 * Runs the apply callback held by the originating click listener, and does nothing when that
 * callback is null.
 */
package com.welrovan.theme.store;

final class RewardUnlockRunnable implements Runnable {
	final RewardAdCallback2 rewardCallback;

	RewardUnlockRunnable(RewardAdCallback2 rewardCallback) {
		this.rewardCallback = rewardCallback;
	}

	@Override
	public final void run() {
		if (this.rewardCallback.listener.callback != null)
			this.rewardCallback.listener.callback.onApply();
	}
}
