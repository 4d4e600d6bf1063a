package cn.fenlador.core.chat.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;

/**
 * View side of the chat screen's profile pair (implemented by P2PMessageFragment).
 */
public interface ProfileView extends BaseView<ProfilePresenter> {
}
