/*
 * Hosts the withdrawal flow and picks which child screen fills fl_container from the logged-in
 * user's IsAuth value. For a verified user it requests bank info, and the answer chooses between
 * the cash-out screen and the bank-setting prompt. Users under review or unverified get
 * WithdrawalAuthenticationFragment with the matching status. refreshStatus runs when the view is
 * set up, when the retry button is tapped, and when a BindWithdrawAccountEvent or
 * UserInfoAuthEvent arrives on the main thread, so binding an account or changing verification
 * swaps the shown screen.
 */
package cn.fenlador.core.user.fragment.income;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.eventbus.entity.UserInfoAuthEvent;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ActivityUtils;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.R;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.diamond.BindWithdrawAccountEvent;
import cn.fenlador.core.entity.user.UserBankModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalHomeFragment extends BaseFragment {

    @BindView(R.id.rlErrorPage)
    RelativeLayout rlErrorPage;

    /**
     * The child now in fl_container, null until the first swap. Each show method passes the old
     * value as the one to replace before storing the new fragment.
     */
    private Fragment currentFragment = null;
    /**
     * Handed to every WithdrawCashFragment this class creates.
     */
    private WithdrawCashFragment.WithdrawSuccessListener listener;

    private void showAuthFragment(String status) {
        Fragment backFragment = currentFragment;
        currentFragment = WithdrawalAuthenticationFragment.newInstance(status);
        ActivityUtils.replaceFragment(getFragmentManager(), backFragment, currentFragment, R.id.fl_container);
    }

    private void refreshStatus() {
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        // With no logged-in user nothing changes and the container keeps whatever child it had.
        if (userInfo == null) {
            return;
        }

        // IsAuth must hold a decimal integer; Integer.parseInt throws NumberFormatException on
        // null or any other text.
        int mode = Integer.parseInt(userInfo.IsAuth);

        // 1: 已认证, 2: 审核中
        if (1 == mode) {
            // ioToMain runs the request off the main thread and delivers onNext and onError on the
            // main thread, so the view calls below are made on the UI thread.
            register(UserApi.getUserBankInfo()
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ApiSubscriber<UserBankModel>() {
                        @Override
                        public void onNext(UserBankModel model) {
                            // A successful answer hides an error page left visible by an earlier
                            // failure.
                            rlErrorPage.setVisibility(View.GONE);
                            // A null model counts as not bound and leads to the bank-setting
                            // prompt.
                            if (model != null && model.hasBind()) {
                                showCashFragment();
                            } else {
                                showBankSettingFragment();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // On failure the current child stays in place and the error page with
                            // its reload button is made visible.
                            rlErrorPage.setVisibility(View.VISIBLE);
                        }
                    }));

        } else if (2 == mode) {
            showAuthFragment("auditing");
        } else {
            showAuthFragment("no_auth");
        }
    }

    private void showCashFragment() {
        Fragment backFragment = currentFragment;
        currentFragment = WithdrawCashFragment.newInstance();
        ((WithdrawCashFragment) currentFragment).setWithdrawListener(listener);
        ActivityUtils.replaceFragment(getFragmentManager(), backFragment, currentFragment, R.id.fl_container);
    }

    private void showBankSettingFragment() {
        Fragment backFragment = currentFragment;
        currentFragment = Withdrawal2SettingUserBankFragment.newInstance();
        ActivityUtils.replaceFragment(getFragmentManager(), backFragment, currentFragment, R.id.fl_container);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_withdrawal_home;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The first status check happens once the view is built, so rlErrorPage is already bound
        // when the request answers.
        refreshStatus();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void parseIntent(Bundle bundle) {

    }

    @OnClick(R.id.tvReload)
    public void onClick() {
        // Retry after a failed bank-info request; the whole status check runs again, not just the
        // request.
        refreshStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWithdrawAccountEvent(BindWithdrawAccountEvent event) {
        // Sent after a withdrawal account is bound, so the bank-setting prompt gives way to the
        // cash screen once fresh bank info arrives.
        refreshStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoAuthEvent(UserInfoAuthEvent event) {
        refreshStatus();
    }

}
