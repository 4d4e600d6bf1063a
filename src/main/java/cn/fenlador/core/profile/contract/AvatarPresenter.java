/*
 * Presenter contract for the avatar screen, typed to AvatarView callbacks.
 */
package cn.fenlador.core.profile.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface AvatarPresenter extends MyBasePresenter<AvatarView> {
}
