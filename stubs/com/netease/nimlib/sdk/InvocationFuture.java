// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk;

/** Handle of an asynchronous call: the callback set here gets its outcome on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
