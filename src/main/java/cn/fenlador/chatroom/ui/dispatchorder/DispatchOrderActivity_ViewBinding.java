/*
 * Connects DispatchOrderActivity's fields and click handlers to its layout views, and disconnects
 * them again in unbind. The constructor looks up each view in source and fails with the quoted
 * description if one is missing or of the wrong type. It keeps the three clickable views so unbind
 * can clear their listeners.
 */
package cn.fenlador.chatroom.ui.dispatchorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class DispatchOrderActivity_ViewBinding implements Unbinder {
    private DispatchOrderActivity target;

    private View remarkView;
    private View backView;
    private View completeDispatchOrderView;

    @UiThread
    public DispatchOrderActivity_ViewBinding(final DispatchOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent, so a layout
        // without one of these views fails here rather than when the field is used.
        target.layoutPlaceHolder = Utils.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
        target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rvSkill, "field 'rvSkill'", RecyclerView.class);
        target.rvGender = Utils.findRequiredViewAsType(source, R.id.rvGender, "field 'rvGender'", RecyclerView.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rvPrice, "field 'rvPrice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvRemark, "field 'tvRemark' and method 'onRemardClick'");
        target.tvRemark = Utils.castView(view, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        remarkView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // processed, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCompleteDispatchOrder, "method 'onCompleteDispatchOrder'");
        completeDispatchOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteDispatchOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DispatchOrderActivity target = this.target;
        // A second unbind is an error: target is cleared on the first call, so a repeat fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutPlaceHolder = null;
        target.layoutContent = null;
        target.rvSkill = null;
        target.rvGender = null;
        target.rvPrice = null;
        target.tvRemark = null;

        // Listeners are removed, not just the references, so the views can no longer call back
        // into the activity.
        remarkView.setOnClickListener(null);
        remarkView = null;
        backView.setOnClickListener(null);
        backView = null;
        completeDispatchOrderView.setOnClickListener(null);
        completeDispatchOrderView = null;
    }
}
