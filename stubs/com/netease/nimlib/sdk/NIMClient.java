// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point. init keeps the options and, given a LoginInfo, logs that account in at once (auto login).
 * getService hands out the stand-in services; all of them work on the in-memory NimServer. To play the other
 * side of a conversation (another account, or the NIM server itself), use the static helpers of NimServer.
 */
public final class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServer.init(context, info, options);
    }

    public static StatusCode getStatus() {
        return NimServer.getStatus();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        synchronized (SERVICES) {
            Object service = SERVICES.get(clazz);
            if (service == null) {
                try {
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    service = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no NIM stand-in service " + clazz.getName(), e);
                }
                SERVICES.put(clazz, service);
            }
            return (T) service;
        }
    }
}
