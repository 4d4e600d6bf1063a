package cn.fenlador.core.profile.presenter;

import androidx.fragment.app.Fragment;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;

/**
 * Presenter of the user pages (fragment: the page itself): attaches to its view and hands itself
 * over through setPresenter.
 * The requests of the pages are made by the pages themselves; the subscriptions end with detachView.
 */
public class UserPresenterImpl extends MyRxPresenter<UserView> implements UserPresenter {

    public UserPresenterImpl(Fragment fragment, UserView view) {
        super();
        attachView(view);
        view.setPresenter(this);
    }
}
