package cn.fenlador.core.profile.presenter;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

/**
 * Presenter contract of the user pages, driving a UserView.
 */
public interface UserPresenter extends MyBasePresenter<UserView> {
}
