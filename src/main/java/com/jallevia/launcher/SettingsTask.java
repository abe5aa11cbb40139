/*
 * Runnable posted by SettingsClickListener; when run, it calls startSettings on the launcher held
 * by its owner.
 */
package com.jallevia.launcher;

final class SettingsTask implements Runnable {

    final SettingsClickListener owner;

    SettingsTask(SettingsClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.launcher.startSettings();
    }
}
