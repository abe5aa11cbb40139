/*
 * Static helpers that read and write power-saving mode state in SharedPreferences under fixed
 * keys. Callers pass in the SharedPreferences or Editor, so the choice of preferences file stays
 * with them. Each save method puts one value and calls commit at once, which writes synchronously
 * on the calling thread and also flushes any other edits pending on that same Editor.
 */
package com.calvetec.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.calvetec.mode.ModeContentInfo;

public final class ModePrefs {
  /** 记录:是否是第一次进入省电模式 */
  private static final String IS_FRIST_ENTER_MODE = "is_first_enter_mode";
  /** 记录:当前选择的省电模式 id 值 */
  private static final String SELECTED_MODE_ID = "selected_mode_id";
  /** 记录:屏幕亮度 */
  private static final String SCREEN_BRIGHTNESS = "screen_brightness";
  /** 记录:屏暗超时时间 */
  private static final String SCREEN_TIMEOUT = "screen_timeout";
  /** 记录:是否震动 */
  private static final String IS_VIBRATE = "is_vibrate";
  /** 记录:WIFI 开关 */
  private static final String IS_WIFI_ON = "is_wifi_on";
  /** 记录:蓝牙开关 */
  private static final String IS_BLUETOOTH_ON = "is_bluetooth_on";
  /** 记录:同步开关 */
  private static final String IS_SYNC_ON = "is_sync_on";
  /** 记录:触感反馈开关 */
  private static final String IS_HAPTIC_FEEDBACK_ON = "is_haptic_feedback_on";

  /**
   * Read with getInt, so this key must only ever hold an int, as saveSelectedModeId writes; a
   * value of another type under it makes getInt throw ClassCastException.
   */
  public static int getSelectedModeId(SharedPreferences prefs) {
    // 未选择过模式时返回 -1004
    return prefs.getInt(SELECTED_MODE_ID, -1004);
  }

  public static void saveSelectedModeId(Editor editor, int id) {
    editor.putInt(SELECTED_MODE_ID, id).commit();
  }

  /**
   * Defaults to true, so a store that has never held this key reports a first entry.
   */
  public static boolean isFirstEnterMode(SharedPreferences prefs) {
    return prefs.getBoolean(IS_FRIST_ENTER_MODE, true);
  }

  /**
   * Stores the percent rather than the enum, so AUTO is written as -1 and PERCENT_50 as 50.
   */
  public static void saveScreenBrightness(Editor editor, ModeContentInfo.ScreenBrightness mScreenBrightness) {
    editor.putInt(SCREEN_BRIGHTNESS, mScreenBrightness.getPercent()).commit();
  }

  /**
   * Stores milliseconds rather than the enum, so MIN_02 is written as 120000 and SEC_15 as 15000.
   */
  public static void saveScreenTimeout(Editor editor, ModeContentInfo.ScreenTimeout screenTimeout) {
    editor.putLong(SCREEN_TIMEOUT, screenTimeout.getDurationMillis()).commit();
  }

  public static void saveVibrate(Editor editor, boolean checked) {
    editor.putBoolean(IS_VIBRATE, checked).commit();
  }

  public static void saveWifi(Editor editor, boolean checked) {
    editor.putBoolean(IS_WIFI_ON, checked).commit();
  }

  public static void saveBluetooth(Editor editor, boolean checked) {
    editor.putBoolean(IS_BLUETOOTH_ON, checked).commit();
  }

  public static void saveSync(Editor editor, boolean checked) {
    editor.putBoolean(IS_SYNC_ON, checked).commit();
  }

  public static void saveHapticFeedback(Editor editor, boolean checked) {
    editor.putBoolean(IS_HAPTIC_FEEDBACK_ON, checked).commit();
  }
}
