/*
 * Connects one button in the bank-setting fragment's inflated view to the fragment for as long as
 * that view lives. The constructor does the lookup and wiring, and unbind releases both
 * references.
 */
package cn.fenlador.core.user.fragment.income;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.core.R;

/**
 * Binds the btn_go_setting click to target.onClick(). unbind() may run only once; a second call
 * throws.
 */
public class Withdrawal2SettingUserBankFragment_ViewBinding implements Unbinder {
    private Withdrawal2SettingUserBankFragment target;

    private View viewGoSetting;

    @UiThread
    public Withdrawal2SettingUserBankFragment_ViewBinding(final Withdrawal2SettingUserBankFragment target, View source) {
        this.target = target;

        View view;
        // Throws if btn_go_setting is absent from the inflated view; the text names the binding in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_go_setting, "method 'onClick'");
        viewGoSetting = view;
        // The debouncing listener ignores a tap that lands before the previous one has been
        // processed, so a double tap calls onClick once.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Dropping the listener stops the button from holding this binding and, through it, the
        // fragment.
        viewGoSetting.setOnClickListener(null);
        viewGoSetting = null;
    }
}
