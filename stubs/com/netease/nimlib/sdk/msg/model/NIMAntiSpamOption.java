// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Asks the server to check the message for spam; the stand-in has no checker and only keeps the flag. */
public class NIMAntiSpamOption implements Serializable {
    public boolean enable;
}
