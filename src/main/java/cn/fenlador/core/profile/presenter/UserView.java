package cn.fenlador.core.profile.presenter;

import cn.fenlador.baselib.baseui.mvp.BaseView;

/**
 * View side of the user pages (BaseUserFragment and its subclasses).
 */
public interface UserView extends BaseView<UserPresenter> {
}
