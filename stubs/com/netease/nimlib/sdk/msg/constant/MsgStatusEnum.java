// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.constant;

/** Delivery/reading state of a message. */
public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
