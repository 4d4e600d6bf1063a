/*
 * Connects a dispatch-order detail screen to its layout. The constructor finds each required view
 * under `source`, stores it in the activity's fields, and attaches click listeners that call the
 * activity's handler methods. `unbind` undoes this. It clears the activity's view fields, detaches
 * the four listeners and drops the stored views. It can run only once per binding.
 */
package cn.fenlador.chatroom.ui.dispatchorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;

public class DispatchOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in `unbind`. A null value marks the binding as already
     * released.
     */
    private DispatchOrderDetailActivity target;

    /**
     * These views carry click listeners but are not all stored on the activity. They are kept here
     * only so that `unbind` can detach their listeners.
     */
    private View placeHolderView;
    private View backView;
    private View giveupView;
    private View completeView;

    @UiThread
    public DispatchOrderDetailActivity_ViewBinding(final DispatchOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` fails when the id is missing from `source`. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder' and method 'onPlaceHolderClicked'");
        target.layoutPlaceHolder = view;
        placeHolderView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap runs
        // `onPlaceHolderClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlaceHolderClicked();
            }
        });
        target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.tvDispatchPassedTime = Utils.findRequiredViewAsType(source, R.id.tvDispatchPassedTime, "field 'tvDispatchPassedTime'", TextView.class);
        target.tvDispatchSellerCount = Utils.findRequiredViewAsType(source, R.id.tvDispatchSellerCount, "field 'tvDispatchSellerCount'", TextView.class);
        target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tvSkillName, "field 'tvSkillName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        target.layoutBottom = Utils.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
        target.layoutRemark = Utils.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");

        // The back button is never stored on the activity. It is reached only through `backView`.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvGiveupDispatchOrder, "method 'onGiveupDispatchOrderClick'");
        giveupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiveupDispatchOrderClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvCompleteDispatchOrder, "method 'onCompleteDispatchOrderClick'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompleteDispatchOrderClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then nulled, so a second `unbind` call reaches the
        // throw below instead of touching the views again.
        DispatchOrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutPlaceHolder = null;
        target.layoutContent = null;
        target.tvDispatchPassedTime = null;
        target.tvDispatchSellerCount = null;
        target.tvSkillName = null;
        target.tvGender = null;
        target.tvPrice = null;
        target.tvRemark = null;
        target.tvOrderTime = null;
        target.layoutBottom = null;
        target.layoutRemark = null;

        // The anonymous listeners capture `target`. Detaching them stops the views from keeping
        // the activity reachable after `unbind`.
        placeHolderView.setOnClickListener(null);
        placeHolderView = null;
        backView.setOnClickListener(null);
        backView = null;
        giveupView.setOnClickListener(null);
        giveupView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
