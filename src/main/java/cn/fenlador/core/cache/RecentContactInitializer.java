package cn.fenlador.core.cache;

import android.content.Context;

import cn.fenlador.core.userinfo.UserInfoCache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the recent conversations for a screen that lists them: asks the IM service for the
 * profiles (name, avatar) of the peers it does not know yet, so RecentContactConverter can show
 * them.
 */
public class RecentContactInitializer {

    private RecentContactInitializer() {
    }

    /**
     * Runs in the background; the context is the calling screen and is not kept.
     */
    public static void init(Context context) {
        NIMClient.getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable e) {
                        if (recentContacts == null) {
                            return;
                        }
                        List<String> missing = new ArrayList<>();
                        for (RecentContact contact : recentContacts) {
                            String account = contact.getContactId();
                            if (account != null && !missing.contains(account)
                                    && UserInfoCache.getInstance().getUserInfo(account) == null) {
                                missing.add(account);
                            }
                        }
                        if (!missing.isEmpty()) {
                            UserInfoCache.getInstance().fetchUserInfos(missing, null);
                        }
                    }
                });
    }
}
