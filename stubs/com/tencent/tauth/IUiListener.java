// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), a sign-in/share service no registry here serves.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
