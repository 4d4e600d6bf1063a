/*
 * Sends a new avatar URL to the server through UserApi and reports the outcome to AvatarView. The
 * request's subscription is registered with addSubscribe from MyRxPresenter, and its callbacks
 * read the view from the inherited mView field.
 */
package cn.fenlador.core.profile.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.profile.contract.AvatarPresenter;
import cn.fenlador.core.profile.contract.AvatarView;

public class AvatarPresenterImpl extends MyRxPresenter<AvatarView> implements AvatarPresenter {

    /**
     * Storing the view in mView is required before updateAvatar runs, because both callbacks call
     * methods on it.
     */
    public AvatarPresenterImpl(AvatarView mView) {
        super();
        this.mView = mView;
    }

    //更新用户的头像地址到服务器
    public void updateAvatar(String fileUrl) {
        addSubscribe(UserApi.updateUserAvatar(fileUrl)
            .subscribeWith(new ApiSubscriber<String>() {
                @Override
                protected void onSuccess(String token) {
                    // The string the API emits is passed to the view as the avatar URL.
                    mView.onUpdateAvatarSuccess(token);
                }

                @Override
                protected void onFailure(Throwable e) {
                    // Base failure handling runs first, and only then is the view told.
                    super.onFailure(e);
                    mView.onUpdateAvatarFailure();
                }
            }));
    }
}
