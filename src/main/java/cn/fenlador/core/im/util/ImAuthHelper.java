package cn.fenlador.core.im.util;

import android.text.TextUtils;

import cn.fenlador.core.nim.NimInitializer;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Login and logout of the NetEase IM account of the app user. The IM account is the app's UserId;
 * the token is the app's IM token (the same one NimInitializer gives NIMClient.init for auto login).
 */
public class ImAuthHelper {

    private static final String IM_TOKEN = "YOUR_NIM_TOKEN";

    /**
     * Logs in to IM as userId. On success the login status observers (kick-out, forbidden...) are
     * switched on; the callback gets the outcome. An empty userId fails at once.
     */
    public static void login2(String userId, final RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(userId, IM_TOKEN))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        NimInitializer.observeLoginStatus(true);
                        if (callback != null) {
                            callback.onSuccess(param);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /**
     * Stops watching the login status (so the logout is not taken for a kick-out) and logs out of IM.
     */
    public static void logout2() {
        NimInitializer.observeLoginStatus(false);
        NIMClient.getService(AuthService.class).logout();
    }
}
