// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/** Profiles the stand-in server knows (NimServer.putUserInfo). */
public class UserService {

    UserService() {
    }

    /** null for an account without a profile. */
    public NimUserInfo getUserInfo(String account) {
        return NimServer.getUserInfo(account);
    }

    /** The known profiles among the accounts, in their order. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return NimServer.fetchUserInfo(accounts);
    }
}
