/*
 * ButterKnife binding for WithdrawalAuthenticationFragment. The constructor writes the two
 * looked-up views straight into the fragment's package-private fields and routes taps on
 * tv_authentication to onClick. unbind clears all of it.
 */
package cn.fenlador.core.user.fragment.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class WithdrawalAuthenticationFragment_ViewBinding implements Unbinder {
    private WithdrawalAuthenticationFragment target;

    private View viewAuthentication;

    @UiThread
    public WithdrawalAuthenticationFragment_ViewBinding(final WithdrawalAuthenticationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.layoutNoAuth = Utils.findRequiredViewAsType(source, R.id.layoutNoAuth, "field 'layoutNoAuth'", LinearLayout.class);
        target.tvAuditingTip = Utils.findRequiredViewAsType(source, R.id.tvAuditingTip, "field 'tvAuditingTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onClick'");
        viewAuthentication = view;
        // The debouncing listener ignores taps that land before the previous one has been
        // processed, so a double tap does not start AuthActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is nulled.
        // Nulling it first is what makes a repeated unbind throw.
        WithdrawalAuthenticationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutNoAuth = null;
        target.tvAuditingTip = null;

        // Removing the listener drops the view's reference to this binding and the fragment.
        viewAuthentication.setOnClickListener(null);
        viewAuthentication = null;
    }
}
