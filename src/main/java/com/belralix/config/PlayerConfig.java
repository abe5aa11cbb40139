/*
 * Holds fixed player settings in private static fields, each exposed through a static getter. The
 * values are version 1, debug off, 3000 ms connect and read timeouts, 10 retries and a 30-second
 * cache duration.
 */
package com.belralix.config;

public final class PlayerConfig {

  private static int VERSION = 1;
  private static final boolean DEBUG_MODE = false;

  private static int CONNECT_TIMEOUT_MS = 3000;

  private static int RETRY_COUNT = 10;

  private static int READ_TIMEOUT_MS = 3000;

  /**
   * The product 30 * 1000L is done in long arithmetic and gives 30000 ms.
   */
  private static long CACHE_DURATION_MS = 30 * 1000L;

  public static final class ConfigDefaults{
    private ConfigDefaults(){}
  }
  public static final ConfigDefaults DEFAULTS = new ConfigDefaults();

  public static final int getVersion() {
    return VERSION;
  }

  public static final boolean isDebug()
  {
    return DEBUG_MODE;
  }

  public static final int getConnectTimeout()
  {
    return CONNECT_TIMEOUT_MS;
  }

  public static final int getRetryCount()
  {
    return RETRY_COUNT;
  }

  public static final int getReadTimeout()
  {
    return READ_TIMEOUT_MS;
  }

  public static final long getCacheDuration()
  {
    return CACHE_DURATION_MS;
  }
}
