/*
 * Prompt screen that sends the user to withdraw-account settings, requiring a bound phone number
 * first. Without one, the button opens phone binding for a result. onActivityResult then opens the
 * settings only when that screen returns RESULT_OK with the same request code 504.
 */
package cn.fenlador.core.user.fragment.income;

import android.app.Activity;
import android.content.Intent;

import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.setting.account.ChangePhoneBindActivity;
import cn.fenlador.core.user.activity.WithdrawCashSettingActivity;

public class Withdrawal2SettingUserBankFragment extends BaseFragment {

    public static Withdrawal2SettingUserBankFragment newInstance() {
        return new Withdrawal2SettingUserBankFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_to_setting_user_bank;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 绑定手机号成功返回后，跳转到提现设置页面
        if (Activity.RESULT_OK == resultCode && requestCode == 504) {
            WithdrawCashSettingActivity.start(getContext());
        }
    }

    @OnClick(R2.id.btn_go_setting)
    public void onClick() {
        // With a phone already bound, the settings open directly and skip the result round trip.
        if (LoginUserManager.getInstance().hasBindMobile()) {
            WithdrawCashSettingActivity.start(getContext());
        } else {
            startActivityForResult(new Intent(getActivity(), ChangePhoneBindActivity.class), 504);
        }
    }
}
