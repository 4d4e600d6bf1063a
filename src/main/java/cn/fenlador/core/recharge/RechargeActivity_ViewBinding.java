/*
 * Connects RechargeActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view, assigns the matching field, and attaches a
 * DebouncingOnClickListener that calls onSubmitPay, reLoadRequest or diamondHelp. unbind reverses
 * this: it clears the fields and removes the three listeners, and it may run only once.
 */
package cn.fenlador.core.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;
import cn.fenlador.core.view.autofittextview.DynamicFlexboxLayout;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Keeps the three clickable views so that unbind can remove their listeners.
     */
    private View view5116;
    private View view5088;
    private View view5270;

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.txvDiamondCount = Utils.findRequiredViewAsType(source, R.id.txv_diamond, "field 'txvDiamondCount'", TextView.class);
        target.mFlRechargelayout = Utils.findRequiredViewAsType(source, R.id.fl_rechargelayout, "field 'mFlRechargelayout'", DynamicFlexboxLayout.class);
        target.mDlRechargeTypeLayout = Utils.findRequiredViewAsType(source, R.id.dl_recharge_type_layout, "field 'mDlRechargeTypeLayout'", DynamicLinearlayout.class);
        // One lookup provides both the tvSubmit field and the click target; the description string
        // appears in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onSubmitPay'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", Button.class);
        view5116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReload, "field 'mTvReload' and method 'reLoadRequest'");
        target.mTvReload = Utils.castView(view, R.id.tvReload, "field 'mTvReload'", TextView.class);
        view5088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reLoadRequest();
            }
        });
        target.rlErrorPage = Utils.findRequiredViewAsType(source, R.id.rlErrorPage, "field 'rlErrorPage'", RelativeLayout.class);
        // The help view has only a click method and no field, so it is not cast.
        view = Utils.findRequiredView(source, R.id.txv_diamond_help, "method 'diamondHelp'");
        view5270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.diamondHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that this object no longer refers to the
        // activity.
        this.target = null;

        target.txvDiamondCount = null;
        target.mFlRechargelayout = null;
        target.mDlRechargeTypeLayout = null;
        target.tvSubmit = null;
        target.mTvReload = null;
        target.rlErrorPage = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        view5116.setOnClickListener(null);
        view5116 = null;
        view5088.setOnClickListener(null);
        view5088 = null;
        view5270.setOnClickListener(null);
        view5270 = null;
    }
}
