/*
 * Holds one power-saving mode's device settings as a serializable value object: a brightness
 * level, a screen timeout, and on/off flags for vibration, Wi-Fi, Bluetooth, sync and haptic
 * feedback. The two nested enums pair each allowed choice with a string resource for its display
 * text and a numeric value for applying or storing it. The enum fields stay null until their
 * setters run, and no setter checks its input, so callers decide which fields to fill.
 */
package com.calvetec.mode;

import android.content.Context;

import com.calvetec.battery.R;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 
 * <p>Description: 模式内容对象--包括设置数据 </p>
 */
public final class ModeContentInfo implements Serializable {
  /**
   * 
   * <p>Des: 屏幕超时时间 </p>
   *
   */
  public enum ScreenTimeout {
    /**
     * Each constant carries its duration already converted to milliseconds, so MIN_05 holds 5 × 60
     * × 1000 = 300000; code that stores or applies a timeout uses that number rather than the
     * constant.
     */
    SEC_15(R.string.an, TimeUnit.SECONDS.toMillis(15)), // 15s
    SEC_30(R.string.ar, TimeUnit.SECONDS.toMillis(30)), // 30s
    MIN_01(R.string.ao, TimeUnit.MINUTES.toMillis(1)), // 1min
    MIN_02(R.string.ap, TimeUnit.MINUTES.toMillis(2)), // 2min
    MIN_05(R.string.as, TimeUnit.MINUTES.toMillis(5)), // 5min
    MIN_10(R.string.am, TimeUnit.MINUTES.toMillis(10)), // 10min
    MIN_30(R.string.aq, TimeUnit.MINUTES.toMillis(30)); // 30min

    private int labelRes;
    private long durationMillis;

    /**
     * Label ids point into the app's own R class, not the one in com.talmedor.
     */
    ScreenTimeout(int labelRes, long durationMillis) {
      this.labelRes = labelRes;
      this.durationMillis = durationMillis;
    }

    public final long getDurationMillis() {
      return durationMillis;
    }

    /**
     * Resolves the label through the given Context on each call, so the text follows the current
     * resource configuration and a Context must be at hand; the enum itself keeps only the
     * resource id.
     */
    public final String getLabel(Context context) {
      return context.getString(labelRes);
    }
  }

  /**
   * 
   * <p>Description:屏幕亮度--用数值百分比</p>
   */
  public enum ScreenBrightness {
    /**
     * AUTO uses -1 because it has no fixed level, so a negative percent marks automatic brightness
     * while every other constant lies between 5 and 100.
     */
    AUTO(R.string.o, -1), // auto
    PERCENT_5(R.string.l, 5), // 5%
    PERCENT_10(R.string.j, 10), // 10%
    PERCENT_50(R.string.m, 50), // 50%
    PERCENT_80(R.string.n, 80), // 80%
    PERCENT_100(R.string.k, 100); // 100%

    int labelRes, percent;

    ScreenBrightness(int labelRes, int percent) {
      this.labelRes = labelRes;
      this.percent = percent;
    }

    public final int getPercent() {
      return percent;
    }

    public final String getLabel(Context context) {
      return context.getString(labelRes);
    }
  }

  /** 屏幕亮度 */
  private ScreenBrightness screenBrightness;
  /** 屏幕常亮超时时间 */
  private ScreenTimeout screenTimeout;
  /** 是否震动 */
  private boolean vibrate;
  /** WIFI开关 */
  private boolean wifi;
  /** 蓝牙开关 */
  private boolean bluetooth;
  /** 同步开关 */
  private boolean sync;
  private boolean hapticFeedback;

  public final ScreenBrightness getScreenBrightness() {
    return screenBrightness;
  }

  public final ScreenTimeout getScreenTimeout() {
    return screenTimeout;
  }

  public final boolean isVibrate() {
    return vibrate;
  }

  public final boolean isWifi() {
    return wifi;
  }

  public final boolean isBluetooth() {
    return bluetooth;
  }

  public final boolean isSync() {
    return sync;
  }

  public final boolean isHapticFeedback() {
    return hapticFeedback;
  }

  public final void setScreenBrightness(ScreenBrightness screenBrightness) {
    this.screenBrightness = screenBrightness;
  }

  public final void setScreenTimeout(ScreenTimeout screenTimeout) {
    this.screenTimeout = screenTimeout;
  }

  public final void setVibrate(boolean vibrate) {
    this.vibrate = vibrate;
  }

  public final void setWifi(boolean wifi) {
    this.wifi = wifi;
  }

  public final void setBluetooth(boolean bluetooth) {
    this.bluetooth = bluetooth;
  }

  public final void setSync(boolean sync) {
    this.sync = sync;
  }

  public final void setHapticFeedback(boolean hapticFeedback) {
    this.hapticFeedback = hapticFeedback;
  }

  /**
   * Enum fields print by constant name, such as MIN_01, or as null when never set.
   */
  @Override
  public final String toString() {
    return "ModeContentInfo [screenBrightness=" + screenBrightness + ", screenTimeout=" + screenTimeout + ", vibrate=" + vibrate + ", wifi="
        + wifi + ", bluetooth=" + bluetooth + ", sycn=" + sync + ", hapticFeedback=" + hapticFeedback + "]";
  }

}
