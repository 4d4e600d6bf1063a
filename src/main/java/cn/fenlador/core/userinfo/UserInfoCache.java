/*
 * Looks up NIM user profiles, answering from the synchronous UserService lookup when every
 * requested account is known and otherwise fetching the whole list remotely. getUserInfo is the
 * lookup that fetchUserInfos and getDisplayName build on. prefetchUserInfo issues a single-account
 * fetch whose outcome is ignored.
 */
package cn.fenlador.core.userinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoCache {

    /**
     * The holder is initialized on the first getInstance call, which creates the shared instance
     * once.
     */
    static class SingletonHolder {
        static final UserInfoCache INSTANCE = new UserInfoCache();
    }

    public UserInfoCache() {
        new ConcurrentHashMap<>();
    }

    public static UserInfoCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void fetchUserInfos(List<String> accounts, final RequestCallback<List<NimUserInfo>> listener) {
        List<NimUserInfo> list = new ArrayList<>();
        boolean success = true;
        NimUserInfo nimUserInfo;
        // Stops at the first unknown account; with [a, b] where b is unknown, the remote fetch
        // requests both a and b. An empty list counts as success.
        for (String account : accounts) {
            nimUserInfo = getUserInfo(account);
            if (nimUserInfo != null) {
                list.add(nimUserInfo);
            } else {
                success = false;
                break;
            }
        }
        if (success) {
            if (listener != null) {
                // This path calls the listener before the method returns, while the remote path
                // calls it later from the SDK callback.
                listener.onSuccess(list);
            }
            return;
        }
        UserService userService = NIMClient.getService(UserService.class);
        // All three outcomes are forwarded unchanged, and a null listener is tolerated.
        userService.fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (listener != null) {
                    listener.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (listener != null) {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (listener != null) {
                    listener.onException(exception);
                }
            }
        });
    }

    public void clear() {
    }

    public void prefetchUserInfo(String account) {
        List<String> list = new ArrayList<String>();
        list.add(account);

        UserService userService = NIMClient.getService(UserService.class);
        // All callbacks are empty, so a failed prefetch is silent.
        userService.fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public String getDisplayName(String account) {
        UserInfo userInfo = getUserInfo(account);
        // Falls back to the account itself, e.g. "u1" when u1 has no info or an empty name.
        return userInfo == null || TextUtils.isEmpty(userInfo.getName()) ? account : userInfo.getName();
    }

    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

}
