package cn.fenlador.core.api.user;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;

import io.reactivex.functions.Function;

/**
 * Stateless singleton for use in a stream map step. It passes each user info to UserApi and
 * returns the same object.
 */
public final class UserInfoMapper implements Function<MTUserInfo, MTUserInfo> {
    public static final UserInfoMapper INSTANCE = new UserInfoMapper();

    private UserInfoMapper() {
    }

    @Override
    public final MTUserInfo apply(MTUserInfo userInfo) throws Exception {
        UserApi.access$4600(userInfo);
        return userInfo;
    }
}
