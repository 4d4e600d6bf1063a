// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON of a custom attachment (MsgAttachment.toJson) back into an attachment; registered with MsgService. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
