// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg.constant;

/** State of a file attachment: def (not fetched), transferred (file is local), fail. */
public enum AttachStatusEnum {
    def, transferred, fail
}
