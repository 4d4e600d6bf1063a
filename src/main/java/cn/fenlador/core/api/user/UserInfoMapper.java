package cn.fenlador.core.api.user;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;

import io.reactivex.functions.Function;

/**
 * Stateless singleton for use in a stream map step. It stores each user info as the signed-in
 * user's profile in LoginUserManager and returns the same object.
 */
public final class UserInfoMapper implements Function<MTUserInfo, MTUserInfo> {
    public static final UserInfoMapper INSTANCE = new UserInfoMapper();

    private UserInfoMapper() {
    }

    @Override
    public final MTUserInfo apply(MTUserInfo userInfo) throws Exception {
        LoginUserManager.getInstance().setUserInfo(userInfo);
        return userInfo;
    }
}
