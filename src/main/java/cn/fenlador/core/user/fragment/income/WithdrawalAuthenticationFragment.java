/*
 * Shows the withdrawal screen's identity-verification notice. The status given to newInstance is
 * stored in the arguments; initData reads it back and makes either the not-verified layout or the
 * under-review tip visible. The verification link opens AuthActivity. initData uses the two view
 * fields, so the ButterKnife binding must have filled them first.
 */
package cn.fenlador.core.user.fragment.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.setting.auth.AuthActivity;

public class WithdrawalAuthenticationFragment extends BaseFragment {

    @BindView(R2.id.tvAuditingTip)
    TextView tvAuditingTip;
    @BindView(R2.id.layoutNoAuth)
    LinearLayout layoutNoAuth;

    /**
     * Create the fragment only through this factory, since initData calls getArguments() without a
     * null check and expects "auth_status" to be there.
     */
    public static WithdrawalAuthenticationFragment newInstance(String state) {
        WithdrawalAuthenticationFragment fragment = new WithdrawalAuthenticationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("auth_status", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showAuditingTip() {
        tvAuditingTip.setVisibility(View.VISIBLE);
    }

    private void showNoAuthLayout() {
        layoutNoAuth.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_withdrawal_authentication;
    }

    @Override
    protected void initData() {
        String status = getArguments().getString("auth_status");

        // A null or empty status leaves both views as the layout defines them.
        if (TextUtils.isEmpty(status)) {
            return;
        }

        // Only "no_auth" and "auditing" change anything. WithdrawalHomeFragment passes "auditing"
        // for IsAuth 2 and "no_auth" for any value other than 1 and 2. Any other string shows
        // neither view.
        if ("no_auth".equals(status)) {
            showNoAuthLayout();
        } else if ("auditing".equals(status)){
            showAuditingTip();
        }
    }

    @OnClick(R2.id.tv_authentication)
    public void onClick() {
        AuthActivity.start(getContext());
    }
}
