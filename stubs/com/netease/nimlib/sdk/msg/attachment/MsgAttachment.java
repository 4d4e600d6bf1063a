// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Content of a non-text message. toJson is what goes over the wire (custom ones are parsed back by the registered MsgAttachmentParser). */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
