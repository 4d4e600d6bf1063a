// Stand-in for Umeng's common SDK (com.umeng.umsdk:common): the served jar's classes carry no stack map
// frames and fail the JVM's verifier under Robolectric. Analytics have no host here: this keeps what the app
// sets and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static boolean logEnabled;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
