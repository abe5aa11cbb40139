package com.jallevia.launcher;

/** Told when a delay set for it has passed (the folder's reorder while an app is held over it). */
public interface OnAlarmListener {
    void onAlarm$3626bca0();
}
