/*
 * ButterKnife binding for WithdrawalHomeFragment. It fills rlErrorPage, which the network error
 * path shows and the success path hides, and wires the tvReload retry button to onClick. unbind
 * clears both and throws on a second call.
 */
package cn.fenlador.core.user.fragment.income;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

public class WithdrawalHomeFragment_ViewBinding implements Unbinder {
    private WithdrawalHomeFragment target;

    private View viewReload;

    @UiThread
    public WithdrawalHomeFragment_ViewBinding(final WithdrawalHomeFragment target, View source) {
        this.target = target;

        View view;
        target.rlErrorPage = Utils.findRequiredViewAsType(source, R.id.rlErrorPage, "field 'rlErrorPage'", RelativeLayout.class);
        // findRequiredView throws if tvReload is missing from the inflated layout.
        view = Utils.findRequiredView(source, R.id.tvReload, "method 'onClick'");
        viewReload = view;
        // Debounced, so quick repeated taps on retry do not each start another bank-info request.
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
        // Copied to a local before this.target is nulled, so the fragment's field can still be
        // cleared below.
        WithdrawalHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlErrorPage = null;

        viewReload.setOnClickListener(null);
        viewReload = null;
    }
}
