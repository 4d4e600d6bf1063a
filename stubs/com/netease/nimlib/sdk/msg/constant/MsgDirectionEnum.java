// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.constant;

/** Out for messages this account sent, In for received ones. */
public enum MsgDirectionEnum {
    Out, In
}
