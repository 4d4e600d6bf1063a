// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives the events a stand-in service was asked to observe. Called on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
