// Stand-in for the user-info loader of the Tencent QQ open SDK (com.tencent.connect.UserInfo), which no registry
// here serves. There is no QQ session to read from, so the listener gets an error.
package qqsdk.connect.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfoLoader {
    public void loadUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not available", null));
        }
    }
}
