/*
 * Base for user fragments that act as UserView. initPresenter builds a UserPresenterImpl with this
 * fragment as both arguments, and setPresenter discards whatever presenter it receives.
 */
package cn.fenlador.core.user.fragment;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.core.profile.presenter.UserPresenter;
import cn.fenlador.core.profile.presenter.UserView;
import cn.fenlador.core.profile.presenter.UserPresenterImpl;

public abstract class BaseUserFragment extends BaseFragment implements UserView {

    @Override
    public void setPresenter(UserPresenter presenter) {
    }

    @Override
    protected void initPresenter() {
        new UserPresenterImpl(this, this);
    }
}
