// Stand-in for Umeng's UMConfigure (not served): records the settings the app starts analytics with.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean initialized;
    private static int deviceType;
    private static String pushSecret;
    private static boolean encryptEnabled;

    public static void init(Context context, int type, String secret) {
        deviceType = type;
        pushSecret = secret;
        initialized = true;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
