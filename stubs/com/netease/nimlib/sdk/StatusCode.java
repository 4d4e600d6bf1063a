// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk;

/** Login state of the IM client (and of a chat room connection). */
public enum StatusCode {
    UNLOGIN,
    LOGINED,
    /** The account was kicked off by the server (NimServer.kickOut); the client won't log in again by itself. */
    KICKOUT,
    FORBIDDEN;

    public boolean wontAutoLoginForever() {
        return this == KICKOUT;
    }
}
