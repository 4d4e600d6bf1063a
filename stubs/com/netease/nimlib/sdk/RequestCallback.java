// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk;

/** Result of an asynchronous call; exactly one method runs, on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
