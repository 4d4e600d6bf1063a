/*
 * Callbacks through which the avatar presenter reports an avatar update's outcome.
 */
package cn.fenlador.core.profile.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;

public interface AvatarView extends BaseView {

    void onUpdateAvatarSuccess(String avatarUrl);

    void onUpdateAvatarFailure();

}
