// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per-message switches. enableUnreadCount = false keeps the message out of the receiver's unread count. */
public class CustomMessageConfig implements Serializable {
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
}
