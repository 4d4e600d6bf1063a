/*
 * Connects PasswordSettingDialog's annotated fields and click methods to the views under a given
 * layout root, and later undoes that link. The constructor looks up each required view, casts it
 * into the dialog's field and attaches a click listener that calls onConfirm, onResetPassword or
 * onClose. It keeps its own references to the clicked views so that unbind can detach the
 * listeners. unbind works once per binding and must follow the constructor.
 */
package cn.fenlador.chatroom.ui.tool;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.PasswordEditText;

public class PasswordSettingDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings are already
     * cleared.
     */
    private PasswordSettingDialog target;

    private View confirmView;

    private View resetPasswordView;

    private View backView;

    @UiThread
    public PasswordSettingDialog_ViewBinding(PasswordSettingDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id, and the quoted description names the
        // field or method that needed it.
        target.txvTitle = Utils.findRequiredViewAsType(source, R.id.txvTitle, "field 'txvTitle'", TextView.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'edtPassword'", PasswordEditText.class
        );
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method" +
                " 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        // The debouncing listener drops clicks that arrive right after one it has just passed on,
        // so a quick double tap reaches onConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnResetPassword, "field " +
                "'btnResetPassword' and method 'onResetPassword'");
        target.btnResetPassword = Utils.castView(view, R.id.btnResetPassword, "field 'btnResetPassword'", Button.class);
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetPassword();
            }
        });
        // btnBack has no field in the dialog, so only its view is kept, for detaching the listener
        // later.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClose'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordSettingDialog _target = target;
        if(_target== null){
            // A second unbind fails here because the first one already set target to null.
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }
        target = null;

        _target.txvTitle = null;
        _target.edtPassword = null;
        _target.btnConfirm = null;
        _target.btnResetPassword = null;

        // Detaching the listeners stops these views from calling into a dialog whose view fields
        // are now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
