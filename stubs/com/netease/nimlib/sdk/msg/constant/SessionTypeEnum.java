// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation: none, one to one, team, chat room. */
public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}
