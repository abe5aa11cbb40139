/*
 * Broadcast receiver that applies the scheduled night mode. When the repeat setting is on and the
 * day tag allows it, it works out from the stored start and end times whether night mode should be
 * on now. The times are compared in hours and minutes through Launcher.isBigger. The result is
 * written back only when it differs from the stored enable flag. Nothing happens when repeat is
 * off.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.Calendar;

final class Launcher$153 extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$153(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
       int nowDate = Calendar.getInstance().get(5);
        boolean isOpen = SettingData.getNightModeEnable(launcher);
        boolean isRepeat = SettingData.getNightModeRegularEnable(launcher);
        int nightModeRegularTag1 = SettingData.getNightModeRegularTag(launcher);
        String startTimeStr = SettingData.getNightModeStartTime(context);
        String endTimeStr = SettingData.getNightModeEndTime(context);
        // A tag of 0, or any value other than today's day of month (field 5), lets the schedule
        // run. A tag equal to today skips it.
        if(nightModeRegularTag1 ==0 || nightModeRegularTag1 != nowDate) {
            if (isRepeat) {
                Calendar calendar = Calendar.getInstance();
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = calendar.get(Calendar.MINUTE);
                // Each time string is split on ':' into hour and minute, so "22:30" gives 22 and
                // 30.
                String[] startTimeStrArr = startTimeStr.split(":");
                int startHour = Integer.valueOf(startTimeStrArr[0]);
                int startMinute = Integer.valueOf(startTimeStrArr[1]);
                String[] endTimeStrArr = endTimeStr.split(":");
                int endHour = Integer.valueOf(endTimeStrArr[0]);
                int endMinute = Integer.valueOf(endTimeStrArr[1]);
                boolean isEnable = false;
                // When isBigger(start, end) holds, night mode is on only if isBigger(now, start)
                // fails and isBigger(now, end) holds.
                if (Launcher.isBigger(startHour, startMinute, endHour, endMinute)) {
                    if (Launcher.isBigger(nowHour, nowMinute, startHour, startMinute)) {
                        isEnable = false;
                    }else if (Launcher.isBigger(nowHour, nowMinute, endHour, endMinute)) {
                        isEnable = true;
                    } else {
                        isEnable = false;
                    }
                } else if (startHour== endHour && startMinute == endMinute) {
                    isEnable = false;
                } else {
                    // In the remaining case, night mode is on when now is not bigger than start,
                    // or when now is bigger than both start and end.
                    if (Launcher.isBigger(nowHour, nowMinute, startHour, startMinute)) {
                        if (Launcher.isBigger(nowHour, nowMinute, endHour, endMinute)) {
                            isEnable = true;
                        } else {
                            isEnable = false;
                        }
                    } else {
                        isEnable = true;
                    }
                }
                // Writing only when the computed state differs from the stored one means a
                // matching state causes no write.
                if (isEnable != isOpen) {
                    SettingData.setNightModeEnable(launcher, isEnable);
                }
            }
        }
    }
}
