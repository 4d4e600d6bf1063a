// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.chatroom.constant;

/** Which room members a query lists: online members, or guests (anonymous visitors; the stand-in has none). */
public enum MemberQueryType {
    ONLINE_NORMAL, GUEST
}
