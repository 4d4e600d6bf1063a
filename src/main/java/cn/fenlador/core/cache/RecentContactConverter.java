package cn.fenlador.core.cache;

import android.text.TextUtils;

import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.userinfo.UserInfoCache;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Turns a recent IM conversation into the user row that the share screens list.
 */
public class RecentContactConverter {

    private RecentContactConverter() {
    }

    /**
     * The peer as a FollowUserBean, with the name and avatar of its IM profile; null for an empty
     * account or a peer whose profile is not known (RecentContactInitializer loads the missing
     * ones).
     */
    public static FollowUserBean toFollowUserBean(String userId, RecentContact recentContact) {
        String account = !TextUtils.isEmpty(userId) ? userId
                : (recentContact != null ? recentContact.getContactId() : null);
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(account);
        if (userInfo == null) {
            return null;
        }
        FollowUserBean bean = new FollowUserBean();
        bean.UserId = account;
        bean.NickName = UserInfoCache.getInstance().getDisplayName(account);
        bean.Avatar = userInfo.getAvatar();
        return bean;
    }
}
